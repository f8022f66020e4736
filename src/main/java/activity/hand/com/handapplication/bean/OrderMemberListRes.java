/*
 * Holds one member row as private fields with getters and setters and no logic; it is Serializable
 * with no declared serialVersionUID, so field changes break loading of earlier serialized copies.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

public class OrderMemberListRes implements Serializable {

    private String  ID   ;
    ///成员姓名
    private String Name ;
    //图片
    private String Image ;
    // 小图
    private String ImageSmall ;
    ///成员电话
    private String Phone ;
    ///留言
    private String Remark ;
    /// 是否为管理员（正式创始人）
    private String isTrue ;
    /// 性别
    private int Sex ;

    public String getID() {
        return ID;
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

    /**
     * isTrue is a String, not a boolean, so this returns text or null and callers compare strings;
     * the field is spelled in lower case while its neighbours are capitalized, and code matching
     * fields by exact name sees it that way.
     */
    public String getIsTrue() {
        return isTrue;
    }

    /**
     * Sex is a bare int with no codes defined here, and 0 is also what an unset value reads.
     */
    public int getSex() {
        return Sex;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public void setSex(int sex) {
        Sex = sex;
    }
}
