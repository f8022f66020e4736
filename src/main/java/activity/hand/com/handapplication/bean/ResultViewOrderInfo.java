/*
 * Holds one reply of the order-history request: a numeric code, a message, four extra text slots
 * and a list of OrderListRes entries. Each value is stored and returned unchanged by plain setters
 * and getters, with no checks.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 历史订单bean
 */

public class ResultViewOrderInfo implements Serializable{

    /**
     * Reads 0, and each String field reads null, until its setter runs, so an object that was
     * never filled shows code 0 with no message.
     */
    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * Kept by reference: getDatas returns this same list, so changes a caller makes to it show up
     * here; it is null until setDatas runs.
     */
    private List<OrderListRes> datas;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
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

    public void setDatas(List<OrderListRes> datas) {
        this.datas = datas;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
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

    public List<OrderListRes> getDatas() {
        return datas;
    }

}
