/*
 * Holds a business info id, a room id, a type and a confirm flag, each exposed by a plain accessor
 * that stores or returns the value unchanged.
 */
package activity.hand.com.handapplication.bean;

public class OrderAdd_QR_2 {
    private String Businessinfoid;
    private String Roomid;
    /**
     * Starts false, so a request built without setConfirm(true) carries a false flag.
     */
    private boolean Confirm;
    private String Type;

    public String getBusinessinfoid() {
        return Businessinfoid;
    }

    public String getRoomid() {
        return Roomid;
    }

    public String getType() {
        return Type;
    }

    public boolean isConfirm() {
        return Confirm;
    }

    public void setBusinessinfoid(String businessinfoid) {
        Businessinfoid = businessinfoid;
    }

    public void setConfirm(boolean confirm) {
        Confirm = confirm;
    }

    public void setRoomid(String roomid) {
        Roomid = roomid;
    }

    public void setType(String type) {
        Type = type;
    }
}
