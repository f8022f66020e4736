/*
 * Pairs an id with a text description for one discount; it is the element type of
 * BusinessDetailRes_2's Discounts list.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class BusinessDiscount_2 implements Serializable {
    private String Id;
    private String Describe;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }
}
