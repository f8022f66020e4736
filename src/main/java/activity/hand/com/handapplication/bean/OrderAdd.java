/*
 * Groups five strings for adding an order: a business info id and name, an id, a room id and an
 * order type, each with a getter and setter that store and return it unchanged.
 */
package activity.hand.com.handapplication.bean;

public class OrderAdd {
    private String BusinessInfoId;
    private String BusinessInfoName;
    private String Id;
    private String RoomID;
    private String orderType;


    public String getBusinessInfoId() {
        return BusinessInfoId;
    }

    public String getBusinessInfoName() {
        return BusinessInfoName;
    }

    public String getId() {
        return Id;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getRoomID() {
        return RoomID;
    }

    /**
     * Assigns without this because the parameter differs from the field only in case; renaming it
     * to BusinessInfoId would make the line assign the parameter to itself.
     */
    public void setBusinessInfoId(String businessInfoId) {
        BusinessInfoId = businessInfoId;
    }

    public void setBusinessInfoName(String businessInfoName) {
        BusinessInfoName = businessInfoName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }
}
