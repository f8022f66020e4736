/*
 * Pairs an id with a service name; it is the element type of BusinessDetailRes_2's Services list,
 * and both fields are plain Strings.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class BusinessService_2 implements Serializable {
    private String Id;
    private String Servicename;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getServicename() {
        return Servicename;
    }

    public void setServicename(String servicename) {
        Servicename = servicename;
    }
}
