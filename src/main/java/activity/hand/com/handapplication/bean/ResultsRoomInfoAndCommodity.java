/*
 * Carries one merchant-detail reply that holds two lists at once, ViewRoomInfo rows in datas1 and
 * ViewCommodityType rows in datas2, beside the shared code, message and four text slots. Its
 * toString prints only the two lists.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 商家详情bean
 */

public class ResultsRoomInfoAndCommodity {

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * The two lists are independent: nothing ties their sizes or order together, and each stays
     * null until its own setter runs.
     */
    private List<ViewRoomInfo> datas1;
    private List<ViewCommodityType> datas2;

    public List<ViewRoomInfo> getDatas1() {
        return datas1;
    }

    public void setDatas1(List<ViewRoomInfo> datas1) {
        this.datas1 = datas1;
    }

    public List<ViewCommodityType> getDatas2() {
        return datas2;
    }

    public void setDatas2(List<ViewCommodityType> datas2) {
        this.datas2 = datas2;
    }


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

    @Override
    public String toString() {
        // Leaves out the code, message and text slots, and each list prints through its own
        // toString; with both lists unset the result is ResultsRoomInfoAndCommodity{datas1=null,
        // datas2=null}, since string concatenation turns a null reference into "null".
        return "ResultsRoomInfoAndCommodity{" +
                "datas1=" + datas1 +
                ", datas2=" + datas2 +
                '}';
    }
}
