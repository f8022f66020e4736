/*
 * Wraps a member order list response: the envelope fields plus a list of OrderMemberListRes
 * entries, shaped like the sample in the class comment. The envelope fields are declared here
 * rather than inherited from BaseResult. So, unlike CollectionResultOfOrderMember_2, the class is
 * neither Serializable nor usable as a BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfOrderMemberListRes {

    /**
     * resultCode : 1
     * resultMessage : string
     * resultDate1 : string
     * resultDate2 : string
     * resultDate3 : string
     * resultDate4 : string
     * datas : [{"Id":"string","Extenduserid":"string","Businessid":"c8a5fbb6-1c31-4bda-ab1b-1102d8293548","Businessname":"string","Imagetitle":"string","Paymentdate":"2017-05-16T11:20:31.630Z","Commodityorderdetails":[{"Submitreview":"string","Evaluation":"string"}],"Paymentamount":50}]
     */

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * The sample entries carry a business id, an extended user id, order details and a payment
     * amount. This class only holds them as list elements and inspects none of them.
     */
    private List<OrderMemberListRes> datas;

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

    public List<OrderMemberListRes> getDatas() {
        return datas;
    }

    /**
     * Keeps the passed list itself, so later edits to that list show through getDatas.
     */
    public void setDatas(List<OrderMemberListRes> datas) {
        this.datas = datas;
    }

}
