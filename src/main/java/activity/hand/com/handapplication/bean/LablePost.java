/*
 * Holds a single list under Lableid, with a plain getter and setter.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class LablePost {
    private List<Lableids> Lableid;

    public List<Lableids> getLableid() {
        return this.Lableid;
    }

    public void setLableid(List<Lableids> lableid) {
        this.Lableid = lableid;
    }

    /**
     * Lableids here is a non-static inner class, so creating one needs an enclosing LablePost
     * instance. It is also a separate type from the top-level Lableids class.
     */
    public class Lableids {
        private String industrytypeid;

        public String getIndustrytypeid() {
            return this.industrytypeid;
        }

        public void setIndustrytypeid(String industrytypeid) {
            this.industrytypeid = industrytypeid;
        }
    }
}
