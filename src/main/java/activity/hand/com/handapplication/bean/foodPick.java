/*
 * Holds one dish line: an Id, a name, a double Price, an int Number, a taste and two image
 * strings, with plain accessors. foodTypePick and memberPicked both keep lists of these.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//点菜实体
public class foodPick implements Serializable{

    private String Id;
    private String CommondityName;
    /**
     * Price times Number is not computed here. A caller doing that in double gets binary rounding;
     * for example, 0.1 times 3 gives 0.30000000000000004.
     */
    private double Price;
    /**
     * Number defaults to 0 and has no lower bound, so a negative count is accepted as set.
     */
    private int Number;
    private String Taste;
    private String CommondityImage;
    private String CommondityImageSmall;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCommondityName() {
        return CommondityName;
    }

    public void setCommondityName(String commondityName) {
        CommondityName = commondityName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getTaste() {
        return Taste;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }

    public String getCommondityImage() {
        return CommondityImage;
    }

    public void setCommondityImage(String commondityImage) {
        CommondityImage = commondityImage;
    }

    public String getCommondityImageSmall() {
        return CommondityImageSmall;
    }

    public void setCommondityImageSmall(String commondityImageSmall) {
        CommondityImageSmall = commondityImageSmall;
    }
}
