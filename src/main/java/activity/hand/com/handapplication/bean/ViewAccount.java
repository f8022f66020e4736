/*
 * Describes one account entry with an id, two text names, an int type and a default flag, each
 * stored as given and returned unchanged.
 */
package activity.hand.com.handapplication.bean;

/**
 * 获取个人账户信息bean*/
public class ViewAccount {

    private String id;
    private String payname;
    private String paypeople;
    private int paytype;
    /**
     * Reads false until set, so an entry whose flag was never filled counts as not default. Its
     * getter is named isdefault(), matching the field name exactly rather than isIsdefault.
     */
    private boolean isdefault;

    public void setId(String id) {
        this.id = id;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setPaypeople(String paypeople) {
        this.paypeople = paypeople;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setIsdefault(boolean isdefault) {
        this.isdefault = isdefault;
    }

    public String getId() {
        return id;
    }

    public String getPayname() {
        return payname;
    }

    public String getPaypeople() {
        return paypeople;
    }

    public int getPaytype() {
        return paytype;
    }

    public boolean isdefault() {
        return isdefault;
    }

}
