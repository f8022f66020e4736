/*
 * Wraps a shopping-cart response: a result code and message, four extra string fields, and a list
 * of GuoWuCheShangPin cart items. It follows the same layout as the other result wrappers here but
 * uses a different item type. It only holds values, without checking or combining them.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 购物车的实体类
 */
public class ResultOfGuoWuChe {

    /**
     * Because resultCode is an int, it is 0 whenever it has not been set, and callers cannot tell
     * that apart from a real code of 0.
     */
    private int resultCode;//返回的状态码

    private String resultMessage;//返回的状态码对应的信息

    private String resultDate1;//其他字段1

    private String resultDate2;//其他字段2

    private String resultDate3;//其他字段3

    private String resultDate4;//其他字段4

    /**
     * The cart list is handed back by reference, so edits made through getDatas change this
     * object's contents. The list is null until setDatas runs.
     */
    private List<GuoWuCheShangPin> datas;

    public List<GuoWuCheShangPin> getDatas() {
        return datas;
    }

    public int getResultCode() {
        return resultCode;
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

    public String getResultMessage() {
        return resultMessage;
    }

    public void setDatas(List<GuoWuCheShangPin> datas) {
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
