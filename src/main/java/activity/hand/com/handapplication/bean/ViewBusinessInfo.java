/*
 * Holds one business record as plain mutable state: an id, coordinates, a name, several image
 * strings, contact and address text, opening-hour strings, type names and a few counters. Each
 * value is read and written through its own getter and setter with no validation or derived logic,
 * so whatever a caller sets comes back unchanged. Unset fields keep Java defaults: null for
 * strings, 0 or 0.0 for numbers, and false for the flag. The class implements Serializable and
 * declares no serialVersionUID, so the runtime derives that id from the class shape, and adding,
 * removing or retyping fields changes the serialized form.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

//商家实体
public class ViewBusinessInfo implements Serializable {

    private String id;
    /**
     * Stored as a double with no range check. An unset record reports 0.0 for both latitude and
     * longitude, which is a real point on the map rather than a missing value.
     */
    private double latitude;
    private double longitude;
    private String businessname;
    private String images;
    private String phonenumber;
    private String imagetitle;
    private String imagescience;
    private String imagefood;
    private String address;
    private String textinfo;
    /**
     * Kept as a String rather than a number, so any arithmetic or sorting on it needs a parse
     * first. A non-numeric value fails only at that parse.
     */
    private String avgpeoplemoeny;
    /**
     * Read by two getters, isdo and isIsdo, which both return this field, so they always agree.
     * setIsdo is the single writer.
     */
    private boolean isdo;
    /**
     * int fields default to 0 when never set, so 0 can't be told apart from a missing value here.
     */
    private int sore;
    private int visitcount;
    private String phonepeople;
    /**
     * The opening-hour bounds are plain strings with no format or ordering check, so nothing here
     * ensures that a start comes before its end.
     */
    private String amstart;
    private String amend;
    private String pmstart;
    private String pmend;
    private String favor;
    private String toptypename;
    private String lefttypename;
    private double m;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }


    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getImagetitle() {
        return imagetitle;
    }

    public void setImagetitle(String imagetitle) {
        this.imagetitle = imagetitle;
    }

    public String getImagescience() {
        return imagescience;
    }

    public void setImagescience(String imagescience) {
        this.imagescience = imagescience;
    }

    public String getImagefood() {
        return imagefood;
    }

    public void setImagefood(String imagefood) {
        this.imagefood = imagefood;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public String getAvgpeoplemoeny() {
        return avgpeoplemoeny;
    }

    public void setAvgpeoplemoeny(String avgpeoplemoeny) {
        this.avgpeoplemoeny = avgpeoplemoeny;
    }

    public boolean isdo() {
        return isdo;
    }

    public void setIsdo(boolean isdo) {
        this.isdo = isdo;
    }

    public int getSore() {
        return sore;
    }

    public void setSore(int sore) {
        this.sore = sore;
    }

    public int getVisitcount() {
        return visitcount;
    }

    public void setVisitcount(int visitcount) {
        this.visitcount = visitcount;
    }

    public String getPhonepeople() {
        return phonepeople;
    }

    public void setPhonepeople(String phonepeople) {
        this.phonepeople = phonepeople;
    }

    public String getAmstart() {
        return amstart;
    }

    public void setAmstart(String amstart) {
        this.amstart = amstart;
    }

    public String getAmend() {
        return amend;
    }

    public void setAmend(String amend) {
        this.amend = amend;
    }

    public String getPmstart() {
        return pmstart;
    }

    public void setPmstart(String pmstart) {
        this.pmstart = pmstart;
    }

    public String getPmend() {
        return pmend;
    }

    public void setPmend(String pmend) {
        this.pmend = pmend;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getToptypename() {
        return toptypename;
    }

    public void setToptypename(String toptypename) {
        this.toptypename = toptypename;
    }

    public String getLefttypename() {
        return lefttypename;
    }

    public void setLefttypename(String lefttypename) {
        this.lefttypename = lefttypename;
    }

    public boolean isIsdo() {
        return isdo;
    }

    public double getM() {
        return m;
    }

    public void setM(double m) {
        this.m = m;
    }
}
