/*
 * Gathers the fields for placing an order: the business id, a temporary order id, the deposit
 * number and amount, meal time, diner count, room text, total, group and room ids, order date, and
 * a list of Commodity items. Every member is a field with a getter and setter, and nothing ties
 * the values together. As a result, the total and the deposit are not recomputed from the
 * commodity list, and whoever fills the object must keep them consistent.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 下单实体类
 */
public class PostOrderInfo  {

    private String businessinfoid;//商家id
    /**
     * ordertempid has no constraint here; like the other strings it stays null until set.
     */
    private String ordertempid;

    //      POST参数：
//      /////单据唯一标识码（生成图片名称时用）
    private String dingjindanhao;   //订金单号
    /**
     * The deposit and total are doubles, so money values carry binary floating-point error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private double dingjin;         //订金

    private String foodtime;        //点餐时间
    /**
     * foodpeople defaults to 0 when never set, so a zero here can mean either that no value was
     * given or that zero diners were entered.
     */
    private int foodpeople;         //就餐人数
    private String foodflaor;       //点餐包间
    private double total;           //总价

    private String groupid;         //拼团ID
    private String roomid;          //房间ID (预定预约时的房间标识码)
    /**
     * orderdate is a plain String. The yyyy-MM-dd HH:mm:ss layout is not enforced here, so the
     * caller must produce text in that shape, for instance with a SimpleDateFormat using that
     * pattern.
     */
    private String orderdate;       //下单日期(需格式化时间：“yyyy-MM-dd HH:mm:ss”)

    ///////点餐商品信息列表
    private List<Commodity> commoditys;

    public String getBusinessinfoid() {
        return businessinfoid;
    }

    public List<Commodity> getCommoditys() {
        return commoditys;
    }

    public double getDingjin() {
        return dingjin;
    }

    public String getDingjindanhao() {
        return dingjindanhao;
    }

    public String getFoodflaor() {
        return foodflaor;
    }

    public int getFoodpeople() {
        return foodpeople;
    }

    public String getFoodtime() {
        return foodtime;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getOrdertempid() {
        return ordertempid;
    }

    public String getRoomid() {
        return roomid;
    }

    public double getTotal() {
        return total;
    }

    public void setBusinessinfoid(String businessinfoid) {
        this.businessinfoid = businessinfoid;
    }

    public void setCommoditys(List<Commodity> commoditys) {
        this.commoditys = commoditys;
    }

    public void setDingjin(double dingjin) {
        this.dingjin = dingjin;
    }

    public void setDingjindanhao(String dingjindanhao) {
        this.dingjindanhao = dingjindanhao;
    }

    public void setFoodflaor(String foodflaor) {
        this.foodflaor = foodflaor;
    }

    public void setFoodpeople(int foodpeople) {
        this.foodpeople = foodpeople;
    }

    public void setFoodtime(String foodtime) {
        this.foodtime = foodtime;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setOrdertempid(String ordertempid) {
        this.ordertempid = ordertempid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
