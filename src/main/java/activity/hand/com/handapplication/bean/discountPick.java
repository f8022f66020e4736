/*
 * Pairs a DiscountId with an OrderId, both strings with plain accessors. deposit carries fields
 * with the same two names.
 */
package activity.hand.com.handapplication.bean;

public class discountPick {
    private String DiscountId;
    private String OrderId;

    public String getDiscountId() {
        return DiscountId;
    }

    public void setDiscountId(String discountId) {
        DiscountId = discountId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
