package activity.hand.com.handapplication.bean;

/**
 * One phone contact sent to the server to look members up by phone number.
 */
public class Phones {
    /**
     * Each Phones holds one number, so a contact with several numbers needs one entry per number.
     */
    private String phonenumber;
    private String name;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
