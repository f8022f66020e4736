/*
 * Holds four text values for one share item (title, image, link and describe), each stored and
 * returned as given.
 */
package activity.hand.com.handapplication.bean;

public class ShareRes {

    /**
     * The fields start with a capital letter and each setter parameter has the same name, so the
     * assignment needs this. to reach the field.
     */
    private String Title;
    private String Image;
    private String Link;
    private String Describe;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }
}
