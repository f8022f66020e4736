/*
 * Adds one JuniorCountRST to BaseResult; getData returns the stored object, or null if unset.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfJuniorCountRST extends BaseResult {
    private JuniorCountRST data;

    public JuniorCountRST getData() {
        return this.data;
    }

    public void setData(JuniorCountRST data) {
        this.data = data;
    }
}
