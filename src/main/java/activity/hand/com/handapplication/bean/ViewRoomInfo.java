/*
 * Groups a list of RoomsInfo entries under a position with an id, a positionname, an int
 * ordernumber and a remark, using plain accessors. The class is not Serializable.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

//包间信息实体
public class ViewRoomInfo {
    private String id;
    private String positionname;
    private int ordernumber;
    private String remark;
    /**
     * The setter keeps the caller's list reference and the getter returns it, so changes through
     * either side show here. An unset list is null rather than empty, so iterate only after a null
     * check.
     */
    private List<RoomsInfo> roomsinfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public int getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(int ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<RoomsInfo> getRoomsinfos() {
        return roomsinfos;
    }

    public void setRoomsinfos(List<RoomsInfo> roomsinfos) {
        this.roomsinfos = roomsinfos;
    }
}
