/*
 * Extends BaseResult with a single OrderBalanceRes_2 in data; the getter and setter pass it
 * through unchanged.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderBalanceRes_2 extends BaseResult {
    private OrderBalanceRes_2 data;

    public OrderBalanceRes_2 getData() {
        return this.data;
    }

    public void setData(OrderBalanceRes_2 data) {
        this.data = data;
    }
}
