/*
 * Adds one OrderAddRes_2 to BaseResult in data, returned as stored and null until set.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderAddRes_2 extends BaseResult {
    private OrderAddRes_2 data;

    public OrderAddRes_2 getData() {
        return this.data;
    }

    public void setData(OrderAddRes_2 data) {
        this.data = data;
    }
}
