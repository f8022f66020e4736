/*
 * Describes one room with text identifiers and a description, two image strings, a minimum amount
 * as a double, a people count kept as text and an int state. Setters store and getters return each
 * value unchanged, with no checks.
 */
package activity.hand.com.handapplication.bean;

public class RoomsInfo {

    private String id;
    private String businessroompositionid;
    private String roomnumber;
    private String roomdescribe;
    /**
     * A double, so sums of several amounts can pick up binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004. It reads 0.0 when never set.
     */
    private double minimoney;
    /**
     * Kept as a String, not a number, so any arithmetic or comparison needs parsing first, and a
     * null or non-numeric value would then fail.
     */
    private String peoplenumber;
    private String roomimage;
    private String roomimagesmall;
    /**
     * Reads 0 until setRoomstate runs, so an unset state can't be told apart from a state whose
     * value is 0.
     */
    private int roomstate;

    public void setId(String id) {
        this.id = id;
    }

    public void setBusinessroompositionid(String businessroompositionid) {
        this.businessroompositionid = businessroompositionid;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setRoomdescribe(String roomdescribe) {
        this.roomdescribe = roomdescribe;
    }

    public void setMinimoney(double minimoney) {
        this.minimoney = minimoney;
    }

    public void setPeoplenumber(String peoplenumber) {
        this.peoplenumber = peoplenumber;
    }

    public void setRoomimage(String roomimage) {
        this.roomimage = roomimage;
    }

    public void setRoomimagesmall(String roomimagesmall) {
        this.roomimagesmall = roomimagesmall;
    }

    public void setRoomstate(int roomstate) {
        this.roomstate = roomstate;
    }

    public String getId() {
        return id;
    }

    public String getBusinessroompositionid() {
        return businessroompositionid;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getRoomdescribe() {
        return roomdescribe;
    }

    public double getMinimoney() {
        return minimoney;
    }

    public String getPeoplenumber() {
        return peoplenumber;
    }

    public String getRoomimage() {
        return roomimage;
    }

    public String getRoomimagesmall() {
        return roomimagesmall;
    }

    public int getRoomstate() {
        return roomstate;
    }
}
