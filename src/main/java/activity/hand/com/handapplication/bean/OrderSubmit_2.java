/*
 * Holds the details sent when submitting an order: order id, pay type, people count, taste, phone,
 * contact and food time, each stored as a String. The accessors copy references in and out without
 * parsing, so the formats of fields such as PayType or Foodtime are set by whatever fills the
 * object.
 */
package activity.hand.com.handapplication.bean;

/**
 * 提交订单信息的实体类
 */
public class OrderSubmit_2 {

    private String Orderid;
    private String PayType;//支付类型
    /**
     * PeopleCount is text here, whereas OrderSubmit keeps a similar count as the int FoodPeople,
     * so moving a value between the two needs a parse or a format step.
     */
    private String PeopleCount;//人数
    private String Taste;
    private String Phone; //电话
    private String Contactor;//联系人
    private String Foodtime;//点餐时间

    public String getContactor() {
        return Contactor;
    }

    public String getFoodtime() {
        return Foodtime;
    }

    public String getOrderid() {
        return Orderid;
    }

    public String getPayType() {
        return PayType;
    }

    public String getPeopleCount() {
        return PeopleCount;
    }

    public String getPhone() {
        return Phone;
    }

    public String getTaste() {
        return Taste;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public void setFoodtime(String foodtime) {
        Foodtime = foodtime;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public void setPeopleCount(String peopleCount) {
        PeopleCount = peopleCount;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }
}
