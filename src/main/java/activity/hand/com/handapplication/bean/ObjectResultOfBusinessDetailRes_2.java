/*
 * Adds to BaseResult a single BusinessDetailRes_2 in data, stored and returned unchanged and null
 * until set.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfBusinessDetailRes_2 extends BaseResult {
    private BusinessDetailRes_2 data;

    public BusinessDetailRes_2 getData() {
        return this.data;
    }

    public void setData(BusinessDetailRes_2 data) {
        this.data = data;
    }
}
