/*
 * Holds one member's ID, name, two image strings, phone, remark and a sex code as plain fields
 * with getters and setters. It has the same fields as OrderMemberListRes except isTrue, but the
 * two are unrelated types, so copying between them goes field by field.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * Serializable so it can be written as part of OrderInitRes_2's Members list; no serialVersionUID
 * is declared, so changing its fields breaks loading of earlier serialized data.
 */
public class OrderMember_2 implements Serializable {

    private String Id;

    private String Name;

    private String Image;

    private String ImageSmall;

    private String Phone;

    private String Remark;

    /**
     * Sex is an int with no range check; unset reads as 0.
     */
    private int Sex;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    public String getImageSmall() {
        return ImageSmall;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemark() {
        return Remark;
    }

    public int getSex() {
        return Sex;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImageSmall(String imageSmall) {
        ImageSmall = imageSmall;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSex(int sex) {
        Sex = sex;
    }
}
