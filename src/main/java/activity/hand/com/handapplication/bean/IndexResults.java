/*
 * Bundles two lists, one of ViewTopPaly and one of Recommend, with a status code, a message and
 * four extra string slots. Each getter hands back the stored value and each setter replaces it,
 * with nothing computed in between. Because the class implements Serializable, writing it with
 * Java serialization succeeds only if both lists and their elements are serializable; otherwise a
 * NotSerializableException is thrown.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

public class IndexResults implements Serializable {
    /**
     * Both lists are null until set, and they are independent, so one may be filled while the
     * other is still null.
     */
    private List<ViewTopPaly> datas1;
    private List<Recommend> datas2;
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;

    public List<ViewTopPaly> getDatas1() {
        return this.datas1;
    }

    public List<Recommend> getDatas2() {
        return this.datas2;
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

    public void setDatas1(List<ViewTopPaly> datas1) {
        this.datas1 = datas1;
    }

    public void setDatas2(List<Recommend> datas2) {
        this.datas2 = datas2;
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
