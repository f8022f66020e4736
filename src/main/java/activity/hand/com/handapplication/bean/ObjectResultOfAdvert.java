/*
 * Extends BaseResult with one Advert, held in data, which is null until set.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfAdvert extends BaseResult {
    private Advert data;

    public Advert getData() {
        return this.data;
    }

    public void setData(Advert data) {
        this.data = data;
    }
}
