/*
 * Holds the values returned before an order is submitted: an integer amount, a contact name and
 * phone, discount text and its description, a diner count and a total. Getters and setters pass
 * values straight through, and nothing is validated or derived.
 */
package activity.hand.com.handapplication.bean;

/**
 * 提交订单之前需要做提交信息初始化所需要返回的实体类
 */
public class OrderSubmit {
    private int Amount;
    private String Contactor;
    /**
     * Discount is kept as text while Total is a double, so any arithmetic that combines them has
     * to parse this string first.
     */
    private String Discount;
    private String DiscountDescribe;
    private int FoodPeople;
    private String Phone;
    /**
     * Total is stored exactly as set with no rounding, so a value such as 0.1 + 0.2 keeps its
     * binary floating-point error of 0.30000000000000004.
     */
    private double Total;

    public int getAmount() {
        return Amount;
    }

    public String getContactor() {
        return Contactor;
    }

    public String getDiscount() {
        return Discount;
    }

    public String getDiscountDescribe() {
        return DiscountDescribe;
    }

    public int getFoodPeople() {
        return FoodPeople;
    }

    public String getPhone() {
        return Phone;
    }

    public double getTotal() {
        return Total;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setContactor(String contactor) {
        Contactor = contactor;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public void setDiscountDescribe(String discountDescribe) {
        DiscountDescribe = discountDescribe;
    }

    public void setFoodPeople(int foodPeople) {
        FoodPeople = foodPeople;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setTotal(double total) {
        Total = total;
    }
}
