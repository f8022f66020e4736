package activity.hand.com.handapplication.bean;

/**
 * Body of a pay password reset: the SMS code, the new password and the validata the code came with.
 */
public class PostPayPassword {
    private String checkCode;
    private String password;
    /**
     * Must be the validata that arrived with the SMS code sent in checkCode; the two go together.
     */
    private String validata;

    public String getCheckCode() {
        return this.checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidata() {
        return this.validata;
    }

    public void setValidata(String validata) {
        this.validata = validata;
    }
}
