/*
 * Keeps its own status fields instead of extending BaseResult: an int code, four string slots, a
 * message and a Viewposit payload. Setters store values as passed and getters return them
 * untouched, so nothing here validates a code or message.
 */
package activity.hand.com.handapplication.bean;

public class ObjectResultOfViewposit {
    /**
     * Defaults to 0 when no code has been set.
     */
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;
    /**
     * Null until setData is called; getData returns that same object reference, not a copy.
     */
    private Viewposit data;

    public Viewposit getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultDate1() {
        return resultDate1;
    }

    public String getResultDate2() {
        return resultDate2;
    }

    public String getResultDate3() {
        return resultDate3;
    }

    public String getResultDate4() {
        return resultDate4;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setData(Viewposit data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDate1(String resultDate1) {
        this.resultDate1 = resultDate1;
    }

    public void setResultDate2(String resultDate2) {
        this.resultDate2 = resultDate2;
    }

    public void setResultDate3(String resultDate3) {
        this.resultDate3 = resultDate3;
    }

    public void setResultDate4(String resultDate4) {
        this.resultDate4 = resultDate4;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
