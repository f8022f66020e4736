/*
 * Holds one row of an order list as private fields with getters and setters and no logic. It keeps
 * an int status and a long date beside separate status and date Strings, two String flags, and
 * three latitude and longitude pairs stored as Strings. Unlike OrderListRes it is not
 * Serializable.
 */
package activity.hand.com.handapplication.bean;

public class OrderListRes_2 {

    private String ID;
    /// 商家名称
    private String BusinessName;
    /// 轮播图 左上
    private String ImageTitle;
    /// 日期 年月日
    private long OrderDate;

    private String S_orderdate;
    /// 用餐时间
    private String FoodTime;
    //状态
    private int Paymentstatus;

    private String S_paymentstatus;
    /// 可留位数
    private int FoodPeople;


    private String OrderType;
    private String IsOwner;

    private String Latitude;
    private String Longitude;
    private String Latitude2;
    private String Longitude2;
    private String Latitude3;
    private String Longitude3;

    public String getID() {
        return ID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public String getImageTitle() {
        return ImageTitle;
    }

    public long getOrderDate() {
        return OrderDate;
    }

    public String getS_orderdate() {
        return S_orderdate;
    }

    public String getFoodTime() {
        return FoodTime;
    }

    /**
     * Setting Paymentstatus leaves S_paymentstatus as it was, and likewise OrderDate and
     * S_orderdate, so each pair must be filled together to agree.
     */
    public int getPaymentstatus() {
        return Paymentstatus;
    }

    public String getS_paymentstatus() {
        return S_paymentstatus;
    }

    public int getFoodPeople() {
        return FoodPeople;
    }

    /**
     * OrderType and IsOwner are Strings, not enums or booleans, so callers compare text and get
     * null when unset.
     */
    public String getOrderType() {
        return OrderType;
    }

    public String getIsOwner() {
        return IsOwner;
    }

    /**
     * Coordinates are Strings, so numeric use needs parsing, for example
     * Double.parseDouble("31.2") gives 31.2, and that call throws NullPointerException on null and
     * NumberFormatException on empty or non-numeric text.
     */
    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * The second and third pairs are independent of the first and of each other; nothing requires
     * them, so any may be null while another is filled.
     */
    public String getLatitude2() {
        return Latitude2;
    }

    public String getLongitude2() {
        return Longitude2;
    }

    public String getLatitude3() {
        return Latitude3;
    }

    public String getLongitude3() {
        return Longitude3;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public void setImageTitle(String imageTitle) {
        ImageTitle = imageTitle;
    }

    public void setOrderDate(long orderDate) {
        OrderDate = orderDate;
    }

    public void setS_orderdate(String s_orderdate) {
        S_orderdate = s_orderdate;
    }

    public void setFoodTime(String foodTime) {
        FoodTime = foodTime;
    }

    public void setPaymentstatus(int paymentstatus) {
        Paymentstatus = paymentstatus;
    }

    public void setS_paymentstatus(String s_paymentstatus) {
        S_paymentstatus = s_paymentstatus;
    }

    public void setFoodPeople(int foodPeople) {
        FoodPeople = foodPeople;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public void setIsOwner(String isOwner) {
        IsOwner = isOwner;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setLatitude2(String latitude2) {
        Latitude2 = latitude2;
    }

    public void setLongitude2(String longitude2) {
        Longitude2 = longitude2;
    }

    public void setLatitude3(String latitude3) {
        Latitude3 = latitude3;
    }

    public void setLongitude3(String longitude3) {
        Longitude3 = longitude3;
    }
}
