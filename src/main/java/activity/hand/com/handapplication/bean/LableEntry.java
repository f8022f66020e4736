/*
 * Wraps a list of ViewIndustryType entries with a status code, a message and four extra string
 * slots, the same field set the other list results here use. getDatas returns the stored list
 * itself rather than a copy, so edits made through it change this object.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance works only when the list
 * and its ViewIndustryType elements are serializable too.
 */
public class LableEntry implements Serializable {
    private List<ViewIndustryType> datas;
    /**
     * resultCode reads 0 when it has never been set.
     */
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;

    public List<ViewIndustryType> getDatas() {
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

    public void setDatas(List<ViewIndustryType> datas) {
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
