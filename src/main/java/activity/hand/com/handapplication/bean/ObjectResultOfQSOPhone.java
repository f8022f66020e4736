/*
 * Extends BaseResult with one QSOPhone payload that is stored and returned unchanged.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfQSOPhone extends BaseResult {
    private QSOPhone data;

    public QSOPhone getData() {
        return data;
    }

    public void setData(QSOPhone data) {
        this.data = data;
    }
}
