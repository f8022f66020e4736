/*
 * Adds a single OrderFoodRes_2 to BaseResult; getData returns the stored reference, or null if
 * unset.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfOrderFoodRes_2 extends BaseResult {
    private OrderFoodRes_2 data;

    public OrderFoodRes_2 getData() {
        return this.data;
    }

    public void setData(OrderFoodRes_2 data) {
        this.data = data;
    }
}
