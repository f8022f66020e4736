/*
 * Holds one cart line: an item id, a BigDecimal price, a quantity, a name and two member
 * identifiers, laid out like the sample in the class comment.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class CartFood_2 {

    /**
     * Id : 023798B4-1BC3-4D40-99EF-D77E7ABF5487
     * Price : 30.00
     * Amount : 3
     * Name : 炒青菜
     * Member : 88b14c4b-843d-4841-a341-3531c7e8edc6
     * Memberid : ADF9D6BF-540D-45BB-9481-3E49BF8034AB
     */

    private String Id;
    private BigDecimal Price;
    /**
     * Amount is a String here, while BusinessFood_2 keeps it as an int. Arithmetic therefore needs
     * Integer.parseInt, which throws on null or non-numeric text; the sample value "3" parses to
     * 3.
     */
    private String Amount;
    private String Name;
    private String Member;
    private String Memberid;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMember() {
        return Member;
    }

    public void setMember(String member) {
        Member = member;
    }

    public String getMemberid() {
        return Memberid;
    }

    public void setMemberid(String memberid) {
        Memberid = memberid;
    }
}
