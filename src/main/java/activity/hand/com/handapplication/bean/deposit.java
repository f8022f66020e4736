/*
 * Bundles an account id, a double amount, an order id, FoodPeople and FoodTime strings, a taste, a
 * discount id and an int Method, all through plain accessors with no checks.
 */
package activity.hand.com.handapplication.bean;

//充值实体
public class deposit {
    private String AccountId;
    /**
     * Held as a double, so decimal amounts are stored as the nearest binary fraction. For example,
     * 0.1 plus 0.2 gives 0.30000000000000004, so round before showing or comparing.
     */
    private double Money;
    private String OrderId;

    private String FoodPeople;
    private String FoodTime;
    private String Taste;
    private String DiscountId;
    private int Method;

    /**
     * Fields start with a capital letter while the accessors use the getAccountId style. Tools
     * that read fields see AccountId, and tools that read accessors see accountId.
     */
    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getFoodPeople() {
        return FoodPeople;
    }

    public void setFoodPeople(String foodPeople) {
        FoodPeople = foodPeople;
    }

    public String getFoodTime() {
        return FoodTime;
    }

    public void setFoodTime(String foodTime) {
        FoodTime = foodTime;
    }

    public String getTaste() {
        return Taste;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public int getMethod() {
        return Method;
    }

    public void setMethod(int method) {
        Method = method;
    }
}
