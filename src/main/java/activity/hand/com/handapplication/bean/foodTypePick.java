/*
 * Groups a list of foodPick dishes under a type ID and TypeName, with plain accessors. The class
 * is not Serializable, although its elements are.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

//点菜类型实体
public class foodTypePick {
    private String ID;
    private String TypeName;
    /**
     * An unset list is null, not empty, and the setter keeps the caller's reference.
     */
    private List<foodPick> Foods;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public List<foodPick> getFoods() {
        return Foods;
    }

    public void setFoods(List<foodPick> foods) {
        Foods = foods;
    }
}
