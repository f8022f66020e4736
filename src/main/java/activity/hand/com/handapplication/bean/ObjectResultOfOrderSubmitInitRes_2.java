/*
 * Pairs the fields inherited from BaseResult with one OrderSubmitInitRes_2 payload, reached
 * through getData and setData.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderSubmitInitRes_2 extends BaseResult {
    private OrderSubmitInitRes_2 data;

    public OrderSubmitInitRes_2 getData() {
        return data;
    }

    public void setData(OrderSubmitInitRes_2 data) {
        this.data = data;
    }
}
