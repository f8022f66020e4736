/*
 * Wraps a list of ViewMoneyOperation entries with a status code, a message and four spare string
 * slots; every accessor reads or replaces one field directly.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class MoneyOperationResult {
    /**
     * The list is stored by reference: setDatas keeps the caller's list and getDatas returns that
     * same object, so later edits on either side are shared. It stays null until set.
     */
    private List<ViewMoneyOperation> datas;
    /**
     * resultCode reads 0 when never assigned, so callers cannot tell 0 from a missing code.
     */
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;

    public List<ViewMoneyOperation> getDatas() {
        return this.datas;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getResultDate1() {
        return this.resultDate1;
    }

    public String getResultDate2() {
        return this.resultDate2;
    }

    public String getResultDate3() {
        return this.resultDate3;
    }

    public String getResultDate4() {
        return this.resultDate4;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setDatas(List<ViewMoneyOperation> datas) {
        this.datas = datas;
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
