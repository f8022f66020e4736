package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * One tab of my orders: the order status it lists (Id, "" for all) and its title (Name).
 */
public class OrderCateBean implements Serializable {
    /**
     * Id is held as a String, not a number, and may be empty.
     */
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
