/*
 * Carries one reply of the room-info request, with the same code, message and four text slots as
 * the other reply beans plus a list of ViewRoomInfo rows. Setters store and getters return each
 * value unchanged.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 获取房间信息接口返回实体类
 */
public class ResultsRoomInfo {

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * Null until setDatas runs, so callers looping over getDatas need a null check for a reply
     * that never set it; an empty list simply yields no rows.
     */
    private List<ViewRoomInfo> datas;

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

    public void setDatas(List<ViewRoomInfo> datas) {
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

    public List<ViewRoomInfo> getDatas() {
        return datas;
    }

}
