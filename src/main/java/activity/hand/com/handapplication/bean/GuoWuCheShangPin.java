/*
 * Holds one line of commodity data with a quantity and a retail price as plain mutable fields, and
 * getters return what the setters stored, with no validation. It shares most field names with
 * CommodityInfo but has no browse count, order count or price. It is not Serializable, so it
 * cannot go through Java serialization the way that class can.
 */
package activity.hand.com.handapplication.bean;

public class GuoWuCheShangPin {
    private String commondityimage;
    private String commondityimagesmall;
    private String commondityname;
    private String companyname;
    private String describe;
    private String flavorname;
    private String id;
    /**
     * number is an int with no bound enforced here, so zero or negative values are stored as
     * given.
     */
    private int number;
    private String practicename;
    /**
     * retailprice is a double and no total is kept. number times retailprice, for example 3 × 2.5
     * = 7.5, is left to the caller.
     */
    private double retailprice;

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

    public int getNumber() {
        return this.number;
    }

    public String getPracticename() {
        return this.practicename;
    }

    public double getRetailprice() {
        return this.retailprice;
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

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPracticename(String practicename) {
        this.practicename = practicename;
    }

    public void setRetailprice(double retailprice) {
        this.retailprice = retailprice;
    }
}
