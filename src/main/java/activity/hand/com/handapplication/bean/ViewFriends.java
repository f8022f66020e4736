/*
 * Holds one friend entry: an id, a phone and phonename, a display name, two image strings, a
 * friend flag, an int sex, an intialworld string and a duanxin string. All of them are set and
 * read through plain accessors with no validation.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//好友实体
public class ViewFriends implements Serializable{
    private String id;
    private String phone;
    private String phonename;
    private String name;
    private String image;
    private String imagesmall;
    /**
     * The accessors are isFriend and setFriend, so bean-style tools name this property friend,
     * while field-based reflection sees isFriend. The flag defaults to false.
     */
    private boolean isFriend;
    private String intialworld;
    /**
     * Stored as an int code whose values are not defined here; an unset entry reads 0.
     */
    private int sex;
    private String duanxin;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonename() {
        return phonename;
    }

    public void setPhonename(String phonename) {
        this.phonename = phonename;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagesmall() {
        return imagesmall;
    }

    public void setImagesmall(String imagesmall) {
        this.imagesmall = imagesmall;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getIntialworld() {
        return intialworld;
    }

    public void setIntialworld(String intialworld) {
        this.intialworld = intialworld;
    }

    public String getDuanxin() {
        return duanxin;
    }

    public void setDuanxin(String duanxin) {
        this.duanxin = duanxin;
    }
}
