/*
 * Holds one commodity record as plain mutable fields with a getter and setter for each. Nothing is
 * computed, checked or copied, so each getter returns exactly what the last setter stored. Because
 * every field is a primitive or a String, implementing Serializable lets an instance be written
 * and read back with Java serialization.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to read back.
 */
public class CommodityInfo implements Serializable{
    private int browsecount;
    private String businesscommoditytypeid;
    private String commondityimage;
    private String commondityimagesmall;
    private String commondityname;
    private String companyname;
    private String describe;
    private String flavorname;
    private String id;
    /**
     * browsecount and ordercount are ints that read 0 until set, so a stored 0 cannot be told
     * apart from a value that was never assigned.
     */
    private int ordercount;
    private String practicename;
    /**
     * price is a double, so arithmetic on it is binary floating point: 0.1 + 0.2 yields
     * 0.30000000000000004. This shows when prices are summed or compared for equality.
     */
    private double price;

    public int getBrowsecount() {
        return this.browsecount;
    }

    public String getBusinesscommoditytypeid() {
        return this.businesscommoditytypeid;
    }

    public String getCommondityimage() {
        return this.commondityimage;
    }

    public String getCommondityimagesmall() {
        return this.commondityimagesmall;
    }

    public String getCommondityname() {
        return this.commondityname;
    }

    public String getCompanyname() {
        return this.companyname;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getFlavorname() {
        return this.flavorname;
    }

    public String getId() {
        return this.id;
    }

    public int getOrdercount() {
        return this.ordercount;
    }

    public String getPracticename() {
        return this.practicename;
    }

    public double getPrice() {
        return this.price;
    }

    public void setBrowsecount(int browsecount) {
        this.browsecount = browsecount;
    }

    public void setBusinesscommoditytypeid(String businesscommoditytypeid) {
        this.businesscommoditytypeid = businesscommoditytypeid;
    }

    public void setCommondityimage(String commondityimage) {
        this.commondityimage = commondityimage;
    }

    public void setCommondityimagesmall(String commondityimagesmall) {
        this.commondityimagesmall = commondityimagesmall;
    }

    public void setCommondityname(String commondityname) {
        this.commondityname = commondityname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFlavorname(String flavorname) {
        this.flavorname = flavorname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public void setPracticename(String practicename) {
        this.practicename = practicename;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
