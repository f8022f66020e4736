/*
 * Wraps a response that lists discount entries next to the result code, the message and four spare
 * string slots. Because it declares these fields itself rather than extending BaseResult, it is
 * not Serializable and is not a BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfdiscount {
    /**
     * Primitive int that reads 0 when the response gives no code; the String fields read null
     * instead.
     */
    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private List<discount> datas;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultDate1() {
        return resultDate1;
    }

    public void setResultDate1(String resultDate1) {
        this.resultDate1 = resultDate1;
    }

    public String getResultDate2() {
        return resultDate2;
    }

    public void setResultDate2(String resultDate2) {
        this.resultDate2 = resultDate2;
    }

    public String getResultDate3() {
        return resultDate3;
    }

    public void setResultDate3(String resultDate3) {
        this.resultDate3 = resultDate3;
    }

    public String getResultDate4() {
        return resultDate4;
    }

    public void setResultDate4(String resultDate4) {
        this.resultDate4 = resultDate4;
    }

    public List<discount> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference unchanged, so a null argument makes getDatas return null.
     */
    public void setDatas(List<discount> datas) {
        this.datas = datas;
    }
}
