/*
 * Holds a discount entry's ID, a Describe text, and IsEnable and IsSelected values, with plain
 * accessors.
 */
package activity.hand.com.handapplication.bean;

//折扣实体
public class discount {

    private String ID;
    private String Describe;
    /**
     * IsEnable and IsSelected are Strings, not booleans, so checks on them are string comparisons,
     * and an unset value is null.
     */
    private String IsEnable;
    private String IsSelected;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String isSelected) {
        IsSelected = isSelected;
    }
}
