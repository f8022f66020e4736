/*
 * Pairs one contact name with one phone string; both are plain text with no format check and stay
 * null until set.
 */
package activity.hand.com.handapplication.bean;

public class TelePhoneContactor {
    private String Contactor;
    private String Phone;

    public String getContactor() {
        return Contactor;
    }

    public void setContactor(String Contactor) {
        this.Contactor = Contactor;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }


}
