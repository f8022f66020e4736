/*
 * Extends BaseResult with one OrderDetailRes_2 in data, stored and returned unchanged and null
 * until set.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderDetailRes_2 extends BaseResult {
    private OrderDetailRes_2 data;

    public OrderDetailRes_2 getData() {
        return this.data;
    }

    public void setData(OrderDetailRes_2 data) {
        this.data = data;
    }
}
