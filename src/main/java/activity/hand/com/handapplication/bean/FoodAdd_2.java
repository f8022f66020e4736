/*
 * Carries four values together, all as Strings, the amount and the price included. Nothing here
 * parses or validates them, so a caller doing arithmetic converts them and handles null or
 * non-numeric text itself.
 */
package activity.hand.com.handapplication.bean;

public class FoodAdd_2 {
    /**
     * Fields start with a capital while the setters take lowercase parameters, so this.Amount and
     * amount are different names.
     */
    private String Amount;
    private String Businesscommodityinfoid;
    private String OrderId;
    private String Retailprice;

    public String getAmount() {
        return this.Amount;
    }

    public String getBusinesscommodityinfoid() {
        return this.Businesscommodityinfoid;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public String getRetailprice() {
        return this.Retailprice;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public void setBusinesscommodityinfoid(String businesscommodityinfoid) {
        this.Businesscommodityinfoid = businesscommodityinfoid;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public void setRetailprice(String retailprice) {
        this.Retailprice = retailprice;
    }
}
