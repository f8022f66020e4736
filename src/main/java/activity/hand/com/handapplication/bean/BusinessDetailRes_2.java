/*
 * Describes one business: name, address, phone, four time strings, three latitude/longitude pairs,
 * counts, image and text fields, plus nested lists of services, discounts and comments. Every
 * member is a plain field with a getter and setter, and nothing is computed or checked. Unlike its
 * nested element types, the class itself does not implement Serializable.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;
import java.util.List;

public class BusinessDetailRes_2 {

    /**
     * Id
     * IsFavor
     * Address
     * Phonenumber
     * Businessname
     * Amstart
     * Amend
     * Pmstart
     * Pmend
     * Latitude
     * Longitude
     * Avgpeoplemoeny
     * Visitcount
     * Imagetitle
     * Imagefood
     * Textinfo
     * Sore
     * Discounts : null
     * Imagescience
     * Comments : null
     * Isdo
     * Latitude2
     * Longitude2
     * Latitude3
     * Longitude3
     * Services
     */

    private String Id;
    /**
     * Kept as a String, not a boolean like Isdo, so its values are compared as text.
     */
    private String IsFavor;
    private String Address;
    private String Phonenumber;
    private String Businessname;
    /**
     * The four fields Amstart through Pmend are stored exactly as given, with no parsing and no
     * check that a start comes before an end.
     */
    private String Amstart;
    private String Amend;
    private String Pmstart;
    private String Pmend;
    /**
     * Coordinates are Strings, so numeric use needs parsing; Double.parseDouble throws on null or
     * malformed text.
     */
    private String Latitude;
    private String Longitude;
    /**
     * BigDecimal keeps decimal values exact, with none of the binary rounding a double would add.
     */
    private BigDecimal Avgpeoplemoeny;
    /**
     * Visitcount and Sore are primitives that read 0 when never set, so 0 cannot tell an absent
     * value from a real zero.
     */
    private int Visitcount;
    private String Imagetitle;
    private String Imagefood;
    private String Textinfo;
    private int Sore;
    private String Imagescience;
    /**
     * Primitive boolean, false until set, and read by both isIsdo and isdo.
     */
    private boolean Isdo;
    /**
     * The second and third coordinate pairs follow the same String form as the first pair.
     */
    private String Latitude2;
    private String Longitude2;
    private String Latitude3;
    private String Longitude3;
    /**
     * The lists are held by reference and stay null when unset. The class comment sample shows
     * Discounts and Comments as null.
     */
    private List<BusinessService_2> Services;
    private List<BusinessDiscount_2> Discounts;
    private List<OrderCommentRes_2> Comments;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIsFavor() {
        return IsFavor;
    }

    public void setIsFavor(String IsFavor) {
        this.IsFavor = IsFavor;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPhonenumber() {
        return Phonenumber;
    }

    public void setPhonenumber(String Phonenumber) {
        this.Phonenumber = Phonenumber;
    }

    public String getBusinessname() {
        return Businessname;
    }

    public void setBusinessname(String Businessname) {
        this.Businessname = Businessname;
    }

    public String getAmstart() {
        return Amstart;
    }

    public void setAmstart(String Amstart) {
        this.Amstart = Amstart;
    }

    public String getAmend() {
        return Amend;
    }

    public void setAmend(String Amend) {
        this.Amend = Amend;
    }

    public String getPmstart() {
        return Pmstart;
    }

    public void setPmstart(String Pmstart) {
        this.Pmstart = Pmstart;
    }

    public String getPmend() {
        return Pmend;
    }

    public void setPmend(String Pmend) {
        this.Pmend = Pmend;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so callers cannot change the value
     * through it.
     */
    public BigDecimal getAvgpeoplemoeny() {
        return Avgpeoplemoeny;
    }

    public void setAvgpeoplemoeny(BigDecimal Avgpeoplemoeny) {
        this.Avgpeoplemoeny = Avgpeoplemoeny;
    }

    public int getVisitcount() {
        return Visitcount;
    }

    public void setVisitcount(int Visitcount) {
        this.Visitcount = Visitcount;
    }

    public String getImagetitle() {
        return Imagetitle;
    }

    public void setImagetitle(String Imagetitle) {
        this.Imagetitle = Imagetitle;
    }

    public String getImagefood() {
        return Imagefood;
    }

    public void setImagefood(String Imagefood) {
        this.Imagefood = Imagefood;
    }

    public String getTextinfo() {
        return Textinfo;
    }

    public void setTextinfo(String Textinfo) {
        this.Textinfo = Textinfo;
    }

    public int getSore() {
        return Sore;
    }

    public void setSore(int Sore) {
        this.Sore = Sore;
    }


    public String getImagescience() {
        return Imagescience;
    }

    public void setImagescience(String Imagescience) {
        this.Imagescience = Imagescience;
    }

    public boolean isIsdo() {
        return Isdo;
    }

    public void setIsdo(boolean Isdo) {
        this.Isdo = Isdo;
    }

    public String getLatitude2() {
        return Latitude2;
    }

    public void setLatitude2(String Latitude2) {
        this.Latitude2 = Latitude2;
    }

    public String getLongitude2() {
        return Longitude2;
    }

    public void setLongitude2(String Longitude2) {
        this.Longitude2 = Longitude2;
    }

    public String getLatitude3() {
        return Latitude3;
    }

    public void setLatitude3(String Latitude3) {
        this.Latitude3 = Latitude3;
    }

    public String getLongitude3() {
        return Longitude3;
    }

    public void setLongitude3(String Longitude3) {
        this.Longitude3 = Longitude3;
    }

    public List<BusinessService_2> getServices() {
        return Services;
    }

    public void setServices(List<BusinessService_2> Services) {
        this.Services = Services;
    }

    public List<BusinessDiscount_2> getDiscounts() {
        return Discounts;
    }

    /**
     * Assigns without "this." because the parameter name differs from the field only in case.
     */
    public void setDiscounts(List<BusinessDiscount_2> discounts) {
        Discounts = discounts;
    }

    public List<OrderCommentRes_2> getComments() {
        return Comments;
    }

    public void setComments(List<OrderCommentRes_2> comments) {
        Comments = comments;
    }

    /**
     * Returns the same field as isIsdo, so the two accessors give identical results.
     */
    public boolean isdo() {
        return Isdo;
    }
}
