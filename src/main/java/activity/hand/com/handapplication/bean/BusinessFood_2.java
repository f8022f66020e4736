/*
 * Describes one food item with an id, name, unit, taste and image, a BigDecimal price and an int
 * amount, each behind a getter and setter.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class BusinessFood_2 implements Serializable {
    private String Id;
    private String Name;
    /**
     * BigDecimal keeps prices exact. A line total would need BigDecimal.valueOf(amount), for
     * example 12.50 times 3 giving 37.50.
     */
    private BigDecimal Price;
    private String Unit;
    private String Taste;
    /**
     * Primitive int, so an unset amount reads 0.
     */
    private int Amount;
    private String Image;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getTaste() {
        return Taste;
    }

    public void setTaste(String taste) {
        Taste = taste;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
