/*
 * Collects values for adding an order line: string ids for the record, commodity, picker, member
 * and business, a type, an int amount, a BigDecimal retail price and a confirm flag. Every member
 * is a plain accessor, so nothing here checks amount or price before they are stored.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class OrderAdd_2 {
    private String Id;
    private String Businesscommodityinfopicker;
    private String Businesscommodityinfoid;
    private String Memberid;
    private String Type;
    /**
     * Defaults to 0 and accepts any int, including negative values, because setAmount stores it
     * without checks.
     */
    private int Amount;
    /**
     * BigDecimal keeps the price exact in decimal form; it is null until setRetailprice runs.
     */
    private BigDecimal Retailprice;
    private String Businessinfoid;
    /**
     * False by default and read through isConfirm, the boolean getter form, rather than
     * getConfirm.
     */
    private boolean Confirm;

    public int getAmount() {
        return Amount;
    }

    public String getBusinesscommodityinfoid() {
        return Businesscommodityinfoid;
    }

    public String getBusinesscommodityinfopicker() {
        return Businesscommodityinfopicker;
    }

    public String getBusinessinfoid() {
        return Businessinfoid;
    }

    public String getId() {
        return Id;
    }

    public String getMemberid() {
        return Memberid;
    }

    public BigDecimal getRetailprice() {
        return Retailprice;
    }

    public String getType() {
        return Type;
    }

    public boolean isConfirm() {
        return Confirm;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setBusinesscommodityinfoid(String businesscommodityinfoid) {
        Businesscommodityinfoid = businesscommodityinfoid;
    }

    public void setBusinesscommodityinfopicker(String businesscommodityinfopicker) {
        Businesscommodityinfopicker = businesscommodityinfopicker;
    }

    public void setBusinessinfoid(String businessinfoid) {
        Businessinfoid = businessinfoid;
    }

    public void setConfirm(boolean confirm) {
        Confirm = confirm;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMemberid(String memberid) {
        Memberid = memberid;
    }

    public void setRetailprice(BigDecimal retailprice) {
        Retailprice = retailprice;
    }

    public void setType(String type) {
        Type = type;
    }
}
