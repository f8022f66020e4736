/*
 * Groups foods under one type name: an id, the name, and a list of BusinessFood_2 entries.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessFoodClassify_2 implements Serializable {
    private String Id;
    private String Typename;
    /**
     * The class serializes as a whole only because BusinessFood_2 is Serializable too, and the
     * List implementation placed here must be Serializable as well.
     */
    private List<BusinessFood_2> Foods;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTypename() {
        return Typename;
    }

    public void setTypename(String typename) {
        Typename = typename;
    }

    public List<BusinessFood_2> getFoods() {
        return Foods;
    }

    public void setFoods(List<BusinessFood_2> foods) {
        Foods = foods;
    }
}
