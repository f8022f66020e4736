/*
 * One friend entry: ids, remark, name, phone, small head image name and initial word. It is
 * Serializable so it can be passed in a Bundle.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//好友列表项
public class ViewFriendMember implements Serializable {
    private String id;
    private String memberinfo1id;
    /**
     * When this is not empty, MailListAdapter shows it in place of name.
     */
    private String remark;
    private String name;
    private String phone;
    private String imagesmall;
    /**
     * MailListAdapter groups friends by the first letter of this word. A null or empty word, or
     * one that starts with a non-letter, falls under '#'.
     */
    private String intialworld;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberinfo1id() {
        return memberinfo1id;
    }

    public void setMemberinfo1id(String memberinfo1id) {
        this.memberinfo1id = memberinfo1id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImagesmall() {
        return imagesmall;
    }

    public void setImagesmall(String imagesmall) {
        this.imagesmall = imagesmall;
    }

    public String getIntialworld() {
        return intialworld;
    }

    public void setIntialworld(String intialworld) {
        this.intialworld = intialworld;
    }
}
