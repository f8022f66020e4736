/*
 * Pairs a commodityid string with an int number, set and read through plain accessors. The class
 * is Serializable, and number defaults to 0 when unset.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class ViewOrderTempCommodit implements Serializable{
    private String commodityid;
    private int number;

    public String getCommodityid() {
        return commodityid;
    }

    public void setCommodityid(String commodityid) {
        this.commodityid = commodityid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
