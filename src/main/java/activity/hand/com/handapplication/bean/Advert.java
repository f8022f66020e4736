/*
 * Carries one advert text value behind a plain getter and setter.
 */
package activity.hand.com.handapplication.bean;

public class Advert {

    /**
     * Detail
     */
    private String Detail;

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

}
