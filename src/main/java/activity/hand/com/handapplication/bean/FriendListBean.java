/*
 * Wraps a list of ViewFriendMember entries with a status code, a message and four extra string
 * slots, all as plain fields behind getters and setters with no logic between them. getDatas
 * returns the stored list itself, so changes made through it show up in this object.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class FriendListBean {
    /**
     * datas is null until setDatas is called, so code that loops over it checks for null first.
     */
    private List<ViewFriendMember> datas;
    /**
     * resultCode is an int and reads 0 when it has never been set.
     */
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;

    public List<ViewFriendMember> getDatas() {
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

    public void setDatas(List<ViewFriendMember> datas) {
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
