/*
 * Adds a single OrderSubmitRes_2 data field to BaseResult, with a plain getter and setter.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderSubmitRes_2 extends BaseResult {
    private OrderSubmitRes_2 data;

    public OrderSubmitRes_2 getData() {
        return data;
    }

    public void setData(OrderSubmitRes_2 data) {
        this.data = data;
    }
}
