/*
 * Has the same single-field shape as Lableid but is a distinct type, so neither can be used in
 * place of the other.
 */
package activity.hand.com.handapplication.bean;

public class Lableids {
    private String industrytypeid;

    public String getIndustrytypeid() {
        return this.industrytypeid;
    }

    public void setIndustrytypeid(String industrytypeid) {
        this.industrytypeid = industrytypeid;
    }
}
