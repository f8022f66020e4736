/*
 * Holds the starting values for order submission: total sum, food count, people count, taste,
 * phone and contact, all as strings. Because none of these fields is numeric, callers must parse
 * Sum, FoodCount or PeopleCount before doing arithmetic.
 */
package activity.hand.com.handapplication.bean;

/***
 * 提交订单时的初始化信息
 */
public class OrderSubmitInitRes_2 {
    private String Sum;//订单总金额

    private String FoodCount;//食物总数量

    private String PeopleCount;//人数
    /**
     * Taste is stored exactly as set, and like every field here it is null until its setter runs.
     */
    private String Taste;
    private String Phone;//电话
    private String Contactor;//联系人


    public String getContactor() {
        return Contactor;
    }

    public String getFoodCount() {
        return FoodCount;
    }

    public String getPeopleCount() {
        return PeopleCount;
    }

    public String getPhone() {
        return Phone;
    }

    public String getSum() {
        return Sum;
    }

    public String getTaste() {
        return Taste;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public void setFoodCount(String foodCount) {
        FoodCount = foodCount;
    }

    public void setPeopleCount(String peopleCount) {
        PeopleCount = peopleCount;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setSum(String sum) {
        Sum = sum;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }
}
