/*
 * Holds one dish line as plain fields with getters and setters and no logic linking them: Price
 * and Amount are stored apart, so a line total such as 2 at 18.50 giving 37.00 is left to the
 * caller, for example Price.multiply(BigDecimal.valueOf(Amount)).
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class OrderDetailFood_2 {
    private String Id;

    private String Name;

    private BigDecimal Price;

    private String IsServ;

    private String Iszengsong;

    private String Isret;

    private int Amount;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    /**
     * IsServ, Iszengsong and Isret are Strings rather than booleans, so checks on them are string
     * comparisons and an unset value reads as null.
     */
    public String getIsServ() {
        return IsServ;
    }

    public String getIszengsong() {
        return Iszengsong;
    }

    public String getIsret() {
        return Isret;
    }

    public int getAmount() {
        return Amount;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public void setIsServ(String isServ) {
        IsServ = isServ;
    }

    public void setIszengsong(String iszengsong) {
        Iszengsong = iszengsong;
    }

    public void setIsret(String isret) {
        Isret = isret;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }
}
