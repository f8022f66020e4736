/*
 * Holds one review left on a business: an id, the reviewer's name and small image, the review
 * text, an int levsore and a memberinfoid string, all set and read through plain accessors with no
 * checks. Unlike most records nearby, it does not implement Serializable, so it can't be written
 * to a serialized stream directly.
 */
package activity.hand.com.handapplication.bean;

//用户对商家的评价实体
public class ViewBusinessLeavMessage {

    private String id;
    private String name;
    private int levsore;
    private String imagesmall;
    private String leavmessage;
    private String memberinfoid;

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

    public int getLevsore() {
        return levsore;
    }

    public void setLevsore(int levsore) {
        this.levsore = levsore;
    }

    public String getImagesmall() {
        return imagesmall;
    }

    public void setImagesmall(String imagesmall) {
        this.imagesmall = imagesmall;
    }

    public String getLeavmessage() {
        return leavmessage;
    }

    public void setLeavmessage(String leavmessage) {
        this.leavmessage = leavmessage;
    }

    public String getMemberinfoid() {
        return memberinfoid;
    }

    public void setMemberinfoid(String memberinfoid) {
        this.memberinfoid = memberinfoid;
    }
}
