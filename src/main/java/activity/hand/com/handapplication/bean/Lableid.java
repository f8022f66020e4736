/*
 * Holds one industrytypeid string; the getter returns whatever the setter last stored, or null if
 * nothing was set.
 */
package activity.hand.com.handapplication.bean;

public class Lableid {
    private String industrytypeid;

    public String getIndustrytypeid() {
        return this.industrytypeid;
    }

    public void setIndustrytypeid(String industrytypeid) {
        this.industrytypeid = industrytypeid;
    }
}
