/*
 * Carries one reply for the top carousel: the shared code, message and four text slots plus a list
 * of ViewTopPaly items. Each value is set and returned unchanged, with no checks on the code or
 * the list.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部轮播实体类
 */
public class TopBanner implements Serializable{

    /**
     * Reads 0, and the Strings read null, until their setters run, so an unfilled reply shows code
     * 0 and no message.
     */
    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;

    /**
     * Null until setDatas runs; getDatas returns this same list, so edits through it change the
     * reply.
     */
    private List<ViewTopPaly> datas;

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

    public void setDatas(List<ViewTopPaly> datas) {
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

    public List<ViewTopPaly> getDatas() {
        return datas;
    }
}
