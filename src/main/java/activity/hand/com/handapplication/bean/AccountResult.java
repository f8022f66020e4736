/*
 * Holds an account query response: an int result code, a message, four spare string slots and a
 * list of ViewAccount entries, laid out like the sample in the class comment. It declares these
 * envelope fields itself instead of extending BaseResult. As a result it is not Serializable and
 * cannot be passed where a BaseResult is expected.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class AccountResult {

    /**
     * resultCode : 1
     * resultMessage :
     * resultDate1 :
     * resultDate2 :
     * resultDate3 :
     * resultDate4 :
     * datas : [{"Accountid":"2","Memberid":"2","Mobilephone":"","Total":123}]
     */

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private List<ViewAccount> datas;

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

    public List<ViewAccount> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference itself, with no copy or null check, so later changes to
     * that list show through getDatas.
     */
    public void setDatas(List<ViewAccount> datas) {
        this.datas = datas;
    }

}
