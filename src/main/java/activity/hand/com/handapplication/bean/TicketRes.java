/*
 * Describes one coupon with two int counts, a text id, flag, name and type, two BigDecimal
 * amounts, and two pairs of start and end time strings. All fields have plain getters and setters
 * with no parsing, so the time and flag strings are kept exactly as received.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class TicketRes {

    /**
     * Both counts read 0 until set, and nothing here checks that one stays within the other.
     */
    private int Amountdraw;
    private int Amountpublish;
    private String Id;
    private String IsEffective;
    /**
     * Null until set, so arithmetic on either amount needs a null check first. BigDecimal.equals
     * also compares scale, so 10 and 10.0 are unequal, while compareTo returns 0 for them.
     */
    private BigDecimal Moneydiscount;
    private BigDecimal Moneyfull;
    private String Name;
    /**
     * The S_ pair and the plain pair are separate strings; neither is derived from the other, so
     * each must be set on its own.
     */
    private String S_timeeffectiveend;
    private String S_timeeffectivestart;
    private String Timeeffectiveend;
    private String Timeeffectivestart;
    private String Type;

    public int getAmountdraw() {
        return Amountdraw;
    }

    public void setAmountdraw(int Amountdraw) {
        this.Amountdraw = Amountdraw;
    }

    public int getAmountpublish() {
        return Amountpublish;
    }

    public void setAmountpublish(int Amountpublish) {
        this.Amountpublish = Amountpublish;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIsEffective() {
        return IsEffective;
    }

    public void setIsEffective(String IsEffective) {
        this.IsEffective = IsEffective;
    }

    public BigDecimal getMoneydiscount() {
        return Moneydiscount;
    }

    public void setMoneydiscount(BigDecimal Moneydiscount) {
        this.Moneydiscount = Moneydiscount;
    }

    public BigDecimal getMoneyfull() {
        return Moneyfull;
    }

    public void setMoneyfull(BigDecimal Moneyfull) {
        this.Moneyfull = Moneyfull;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getS_timeeffectiveend() {
        return S_timeeffectiveend;
    }

    public void setS_timeeffectiveend(String S_timeeffectiveend) {
        this.S_timeeffectiveend = S_timeeffectiveend;
    }

    public String getS_timeeffectivestart() {
        return S_timeeffectivestart;
    }

    public void setS_timeeffectivestart(String S_timeeffectivestart) {
        this.S_timeeffectivestart = S_timeeffectivestart;
    }

    public String getTimeeffectiveend() {
        return Timeeffectiveend;
    }

    public void setTimeeffectiveend(String Timeeffectiveend) {
        this.Timeeffectiveend = Timeeffectiveend;
    }

    public String getTimeeffectivestart() {
        return Timeeffectivestart;
    }

    public void setTimeeffectivestart(String Timeeffectivestart) {
        this.Timeeffectivestart = Timeeffectivestart;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
