/*
 * Serializable holder for one merchant service's id, so it can be put into a Bundle or Intent
 * extra.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//商家服务
public class ViewBusinessServiceInfo implements Serializable {
    private String serviceid;

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }
}
