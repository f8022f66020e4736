package activity.hand.com.handapplication.bean;

/**
 * Addtime is a primitive long, so an absent value reads as 0 rather than null.
 */
public class JuniorRST {
    /**
     * A long with no unit stated here. Do not assume seconds or milliseconds without
     * checking where it is produced.
     */
    private long Addtime;
    private String Id;
    private String Image;
    private String Name;

    public long getAddtime() {
        return this.Addtime;
    }

    public String getId() {
        return this.Id;
    }

    public String getImage() {
        return this.Image;
    }

    public String getName() {
        return this.Name;
    }

    public void setAddtime(long addtime) {
        this.Addtime = addtime;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
