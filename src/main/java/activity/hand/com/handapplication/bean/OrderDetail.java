/*
 * Carries one order record as a flat set of private fields, each reached only through its own
 * getter and setter, with no validation and no derived values. Nothing ties the fields together:
 * setting Total, discountExtra, deposit, ActualPayMoney or FinalMoney never recomputes another, so
 * any relation among the amounts must be kept by the code that fills the object. Object fields
 * read as null and numeric ones as 0 until set, so an unset count or time cannot be told from a
 * real zero. The class is Serializable with no declared serialVersionUID, so Java derives one from
 * the class shape, and adding, removing or retyping a field makes instances serialized earlier
 * fail to load.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDetail implements Serializable {

    /// 订单（包间）ID
    private String ID;
    /// 订单（包间）编号（预留字段，非后台订单编号）
    private String OrderNumber;
    /// 包间ID
    private String RoomID;
    /// 包间位置名称
    private String PositionName;

    /// 商家ID
    private String BusinessInfoId;
    /// 创始人ID
    private String MemberInfoId;
    /// 围桌组ID
    private long GroupId;
    /// 包间编号
    private String RoomNumber;
    /// 包间封面
    private String RoomImage;

    /// 包间封面小图
    private String RoomImageSmall;

    /// 打折方式ID
    private String PreferentialWayID;
    /// 打折方式名称
    private String PreferentialWayName;
    ///订单日期
    private long OrderDate ;
    ///用餐日期规则
    private String FoodTime ;

    ///用餐楼层规则
    private String FoodFlaor ;
    ///用餐人数
    private int FoodPeople ;
    ///用餐人电话
    private String PeoplePhone ;

    ///创始人名称
    private String MemberName ;
    ///创始人联系电话
    private String Phone ;
    // 商家包间位置ID
    private String BusinessRoomPositionID ;


    /// 最低消费
    private BigDecimal Total;

    /// 折扣后最低消费
    private BigDecimal discountExtra;

    /// 实付金额(入座前结算后)
    private BigDecimal ActualPayMoney;

    /// 支付方式
    private int PayType;

    /// 支付状态1-定金已支付，未结算，2-定金已支付，已结算，3-非定金支付完成，4-退款
    private int PaymentStatus;

    /// 定金
    private BigDecimal deposit;

    /// 最终金额
    private BigDecimal FinalMoney;

    /// 支付状态变更时间
    private long PaymentSatusTime ;

    /// 添加时间
    private long AddTime;
    ///商圈名称
    private String BusinessName ;
    ///店家分享的包厢图片
    private String ImageTitle ;

    /// 商家实际到账
    private double BusienssMoney;

    /// 平台返现
    private double CommissionMoney;

    public String getID() {
        return ID;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getRoomID() {
        return RoomID;
    }

    public String getPositionName() {
        return PositionName;
    }

    public String getBusinessInfoId() {
        return BusinessInfoId;
    }

    public String getMemberInfoId() {
        return MemberInfoId;
    }

    /**
     * GroupId is a long here, while OrderInitRes_2 keeps its GroupId as a String, so moving a
     * group id between the two needs an explicit conversion such as Long.parseLong, which throws
     * on null or non-numeric text.
     */
    public long getGroupId() {
        return GroupId;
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

    public String getPreferentialWayID() {
        return PreferentialWayID;
    }

    public String getPreferentialWayName() {
        return PreferentialWayName;
    }

    /**
     * Returns the raw long exactly as stored; this class fixes no unit or time zone for it, and 0
     * means either never set or a real zero.
     */
    public long getOrderDate() {
        return OrderDate;
    }

    public String getFoodTime() {
        return FoodTime;
    }

    public String getFoodFlaor() {
        return FoodFlaor;
    }

    public int getFoodPeople() {
        return FoodPeople;
    }

    public String getPeoplePhone() {
        return PeoplePhone;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getPhone() {
        return Phone;
    }

    public String getBusinessRoomPositionID() {
        return BusinessRoomPositionID;
    }

    /**
     * Returns null until setTotal is called, so BigDecimal arithmetic on the result needs a null
     * check first; the same holds for every BigDecimal getter in this class.
     */
    public BigDecimal getTotal() {
        return Total;
    }

    public BigDecimal getDiscountExtra() {
        return discountExtra;
    }

    public BigDecimal getActualPayMoney() {
        return ActualPayMoney;
    }

    public int getPayType() {
        return PayType;
    }

    /**
     * Returns the int exactly as set; nothing keeps it within the codes listed on the field, and
     * an unset value reads as 0, which is not one of those codes.
     */
    public int getPaymentStatus() {
        return PaymentStatus;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public BigDecimal getFinalMoney() {
        return FinalMoney;
    }

    public long getPaymentSatusTime() {
        return PaymentSatusTime;
    }

    public long getAddTime() {
        return AddTime;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    /**
     * This amount and CommissionMoney are double, unlike the BigDecimal amounts above, so
     * combining them needs a conversion such as BigDecimal.valueOf(double), and double sums carry
     * binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double getBusienssMoney() {
        return BusienssMoney;
    }

    public double getCommissionMoney() {
        return CommissionMoney;
    }

    public String getImageTitle() {
        return ImageTitle;
    }

    /**
     * Stores the reference as given; as with every setter here, null and empty strings are
     * accepted without a check.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public void setBusinessInfoId(String businessInfoId) {
        BusinessInfoId = businessInfoId;
    }

    public void setMemberInfoId(String memberInfoId) {
        MemberInfoId = memberInfoId;
    }

    public void setGroupId(long groupId) {
        GroupId = groupId;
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

    public void setPreferentialWayID(String preferentialWayID) {
        PreferentialWayID = preferentialWayID;
    }

    public void setPreferentialWayName(String preferentialWayName) {
        PreferentialWayName = preferentialWayName;
    }

    public void setOrderDate(long orderDate) {
        OrderDate = orderDate;
    }

    public void setFoodTime(String foodTime) {
        FoodTime = foodTime;
    }

    public void setFoodFlaor(String foodFlaor) {
        FoodFlaor = foodFlaor;
    }

    /**
     * Accepts any int, including 0 or negative counts.
     */
    public void setFoodPeople(int foodPeople) {
        FoodPeople = foodPeople;
    }

    public void setPeoplePhone(String peoplePhone) {
        PeoplePhone = peoplePhone;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setBusinessRoomPositionID(String businessRoomPositionID) {
        BusinessRoomPositionID = businessRoomPositionID;
    }

    /**
     * Keeps the caller's BigDecimal instance; BigDecimal is immutable, so the stored amount cannot
     * change afterwards, and its scale is kept, so 10 and 10.00 are unequal under equals while
     * compareTo returns 0 for them.
     */
    public void setTotal(BigDecimal total) {
        Total = total;
    }

    public void setDiscountExtra(BigDecimal discountExtra) {
        this.discountExtra = discountExtra;
    }

    public void setActualPayMoney(BigDecimal actualPayMoney) {
        ActualPayMoney = actualPayMoney;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    /**
     * Assigning a status does not update PaymentSatusTime; callers set that time separately if the
     * two must agree.
     */
    public void setPaymentStatus(int paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public void setFinalMoney(BigDecimal finalMoney) {
        FinalMoney = finalMoney;
    }

    public void setPaymentSatusTime(long paymentSatusTime) {
        PaymentSatusTime = paymentSatusTime;
    }

    public void setAddTime(long addTime) {
        AddTime = addTime;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public void setBusienssMoney(double busienssMoney) {
        BusienssMoney = busienssMoney;
    }

    public void setCommissionMoney(double commissionMoney) {
        CommissionMoney = commissionMoney;
    }

    public void setImageTitle(String imageTitle) {
        ImageTitle = imageTitle;
    }
}
