/*
 * Holds one saved entry pointing at a business by businessid, along with businessname, imagetitle
 * and sore values. Those names match fields in ViewBusinessInfo, but nothing here links or syncs
 * the two, so these copies keep whatever values were set.
 */
package activity.hand.com.handapplication.bean;

//收藏实体
public class ViewMycolleciton {
    private String id;
    private String businessid;
    private String businessname;
    private String imagetitle;
    private int sore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getImagetitle() {
        return imagetitle;
    }

    public void setImagetitle(String imagetitle) {
        this.imagetitle = imagetitle;
    }

    public int getSore() {
        return sore;
    }

    public void setSore(int sore) {
        this.sore = sore;
    }
}
