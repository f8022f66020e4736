/*
 * Describes one shop in a recommendation list: its distance, type names, name, address, average
 * spend, several image strings, phone details, id, morning and afternoon opening times, score, a
 * favor string, a visited flag, visit count, coordinates and text info. It implements Serializable
 * and holds only fields with accessors. The distance is therefore stored as given, not computed
 * from latitude and longitude.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes that value and stops earlier serialized instances from being read back.
 */
public class Recommend implements Serializable{
	/**
	 * Distance to the shop in metres.
	 */
	private double m;
	private String toptypename;
	private String lefttypename;
	private String businessname;
	private String address;
	/**
	 * The average spend is kept as text, so any numeric comparison or sort by it needs a parse
	 * first.
	 */
	private String avgpeoplemoeny;
	private String imagetitle;
	private String imagefood;
	private String imagescience;
	private String phonenumber;
	private String phonepeople;
	private String id;
	/**
	 * The four opening-time fields amstart, amend, pmstart and pmend are separate strings, and no
	 * method here checks that a start comes before its end.
	 */
	private String amstart;
	private String amend;
	private String pmstart;
	private String pmend;
	/**
	 * sore is an int with no range check here, and it defaults to 0.
	 */
	private int sore;
	private String favor;
	private boolean isdo;
	private int visitcount;
	/**
	 * Coordinates default to 0.0 when unset, which is a real point on the map, so a value of 0.0
	 * cannot signal a missing location.
	 */
	private double latitude;
	/**
	 * images is a single String, not a list, so any structure inside it is left for the caller to
	 * interpret.
	 */
	private String images;
	private String textinfo;
	private double longitude;
	
	public String getImagescience() {
		return imagescience;
	}


	public String getImages() {
		return images;
	}


	public void setImages(String images) {
		this.images = images;
	}


	public String getTextinfo() {
		return textinfo;
	}


	public void setTextinfo(String textinfo) {
		this.textinfo = textinfo;
	}


	public void setImagescience(String imagescience) {
		this.imagescience = imagescience;
	}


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


	public double getM() {
		return m;
	}


	public void setM(double m) {
		this.m = m;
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


	public String getBusinessname() {
		return businessname;
	}


	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public String getAvgpeoplemoeny() {
		return avgpeoplemoeny;
	}


	public void setAvgpeoplemoeny(String avgpeoplemoeny) {
		this.avgpeoplemoeny = avgpeoplemoeny;
	}


	public String getImagetitle() {
		return imagetitle;
	}


	public void setImagetitle(String imagetitle) {
		this.imagetitle = imagetitle;
	}


	public String getImagefood() {
		return imagefood;
	}


	public void setImagefood(String imagefood) {
		this.imagefood = imagefood;
	}


	public String getPhonenumber() {
		return phonenumber;
	}


	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}


	public String getPhonepeople() {
		return phonepeople;
	}


	public void setPhonepeople(String phonepeople) {
		this.phonepeople = phonepeople;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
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


	public int getSore() {
		return sore;
	}


	public void setSore(int sore) {
		this.sore = sore;
	}


	public String getFavor() {
		return favor;
	}


	public void setFavor(String favor) {
		this.favor = favor;
	}


	public int getVisitcount() {
		return visitcount;
	}


	public void setVisitcount(int visitcount) {
		this.visitcount = visitcount;
	}


	/**
	 * Under JavaBeans naming, isdo() reads as the getter of a property called do, while setIsdo
	 * writes a property called isdo, so introspection treats them as two different properties.
	 */
	public boolean isdo() {
		return isdo;
	}


	public void setIsdo(boolean isdo) {
		this.isdo = isdo;
	}
	
	
	
}
