/*
 * Adds one OrderInitRes_2 to BaseResult; Java serialization of an instance works only if
 * OrderInitRes_2 is serializable.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class ObjectResultOfOrderInitRes_2 extends BaseResult implements Serializable {
    private OrderInitRes_2 data;

    public OrderInitRes_2 getData() {
        return this.data;
    }

    public void setData(OrderInitRes_2 data) {
        this.data = data;
    }
}
