/*
 * Wraps an order list response: the envelope fields plus a list of OrderListRes entries, laid out
 * like the sample in the class comment. It declares its own copies of the envelope fields instead
 * of extending BaseResult. So, unlike CollectionResultOfOrderListRes_2, it is neither Serializable
 * nor a BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfOrderListRes {

    /**
     * resultCode : 1
     * resultMessage : string
     * resultDate1 : string
     * resultDate2 : string
     * resultDate3 : string
     * resultDate4 : string
     * datas : [{"Id":"string","Businessid":"string","Businessname":"string","Imagetitle":"string","Paymentdate":"2017-05-16T11:21:35.779Z","Remark":"string","Commodityorderdetails":[{"Submitreview":"string","Evaluation":"string"}],"Paymentamount":50,"Status":0}]
     */

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * The sample entries nest order details, a payment amount and a status. This class only holds
     * them as list elements and reads none of them.
     */
    private List<OrderListRes> datas;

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

    public List<OrderListRes> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list reference directly; a null argument leaves getDatas returning null.
     */
    public void setDatas(List<OrderListRes> datas) {
        this.datas = datas;
    }

}
