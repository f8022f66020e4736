/*
 * Describes one commodity with an id, a name, two image strings and a double price, each stored
 * and returned unchanged.
 */
package activity.hand.com.handapplication.bean;

public class ViewBusinessCommodityInfo {

    private String id;
    private String commondityname;
    /**
     * Both image fields are plain strings; neither is derived from the other.
     */
    private String commondityimage;
    private String commondityimagesmall;
    /**
     * A double that reads 0.0 until set. Adding prices for a total can drift through binary
     * rounding; for example, three items at 0.1 sum to 0.30000000000000004.
     */
    private double price;

    public void setId(String id) {
        this.id = id;
    }

    public void setCommondityname(String commondityname) {
        this.commondityname = commondityname;
    }

    public void setCommondityimage(String commondityimage) {
        this.commondityimage = commondityimage;
    }

    public void setCommondityimagesmall(String commondityimagesmall) {
        this.commondityimagesmall = commondityimagesmall;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getCommondityname() {
        return commondityname;
    }

    public String getCommondityimage() {
        return commondityimage;
    }

    public String getCommondityimagesmall() {
        return commondityimagesmall;
    }

    public double getPrice() {
        return price;
    }
}
