/*
 * Holds one row of an order list as private fields with getters and setters: IDs and names, image
 * strings, two long timestamps, a payment status code, an address and a numeric coordinate pair.
 * It is Serializable with no declared serialVersionUID, so any change to its fields changes the
 * derived identifier and breaks loading of instances serialized before. No method checks or
 * derives anything; unset strings read as null and unset numbers as 0.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class OrderListRes implements Serializable {

    private String ID;
    private String  MemberInfoId   ;
    //包间名称
    private String RoomNumber;
    ///包间封面
    private String RoomImage ;
    // 包间封面小图
    private String RoomImageSmall ;
    ///订单日期（添加时间）
    private long Addtime ;
    ///订单日期
    private long OrderDate ;
    ///餐位数量
    private int FoodPeople ;
    ///商家包间位置-名称
    private String PositionName ;
    ///订单状态1-定金已支付，包间未结算，2-定金已支付，包间已结算，3-全额支付完成，4-退款
    private int PaymentStatus;
    // 商家名称
    private String BusinessName ;
    // 商家地址
    private String Address ;
    /// 纬度
    private double Latitude;
    /// 经度
    private double Longitude;

    public String getMemberInfoId() {
        return MemberInfoId;
    }

    public String getID() {
        return ID;
    }

    public String getRoomNumber() {
        return RoomNumber;
    }

    public String getRoomImage() {
        return RoomImage;
    }

    public String getRoomImageSmall() {
        return RoomImageSmall;
    }

    /**
     * Addtime and OrderDate are separate longs; neither is derived from the other.
     */
    public long getAddtime() {
        return Addtime;
    }

    public long getOrderDate() {
        return OrderDate;
    }

    public int getFoodPeople() {
        return FoodPeople;
    }

    public String getPositionName() {
        return PositionName;
    }

    /**
     * Returns the int as set; the codes listed on the field are not enforced, and an unset row
     * reads 0.
     */
    public int getPaymentStatus() {
        return PaymentStatus;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Latitude and Longitude are doubles that default to 0.0, itself a valid coordinate pair, so
     * an unset location cannot be told from a real point at 0,0 by value alone.
     */
    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    public void setRoomImage(String roomImage) {
        RoomImage = roomImage;
    }

    public void setRoomImageSmall(String roomImageSmall) {
        RoomImageSmall = roomImageSmall;
    }

    public void setAddtime(long addtime) {
        Addtime = addtime;
    }

    public void setOrderDate(long orderDate) {
        OrderDate = orderDate;
    }

    public void setFoodPeople(int foodPeople) {
        FoodPeople = foodPeople;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public void setPaymentStatus(int paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLatitude(double latitude) {
       Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMemberInfoId(String memberInfoId) {
        MemberInfoId = memberInfoId;
    }
}
