/*
 * Carries one VersionRes payload on top of the BaseResult fields, through getData and setData.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfVersionRes extends BaseResult {
    private VersionRes data;

    public VersionRes getData() {
        return data;
    }

    public void setData(VersionRes data) {
        this.data = data;
    }
}
