/*
 * Holds one member entry: an ID, a name, two image strings, an owner flag, that member's foodPick
 * list and a remark, with plain accessors. orderPick keeps a list of these.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

//会员实体类
public class memberPicked implements Serializable {

    private String ID;
    private String Name;
    private String Image;
    private String ImageSmall;
    /**
     * The accessors are isOwner and setOwner, so bean-style tools name this property owner, while
     * field reflection sees IsOwner. The flag defaults to false.
     */
    private boolean IsOwner;
    /**
     * The setter stores the caller's list as is. Serializing this object succeeds only if that
     * list implementation and its foodPick elements are serializable.
     */
    private List<foodPick> Foods;
    private String Remark;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImageSmall() {
        return ImageSmall;
    }

    public void setImageSmall(String imageSmall) {
        ImageSmall = imageSmall;
    }

    public boolean isOwner() {
        return IsOwner;
    }

    public void setOwner(boolean owner) {
        IsOwner = owner;
    }

    public List<foodPick> getFoods() {
        return Foods;
    }

    public void setFoods(List<foodPick> foods) {
        Foods = foods;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
