/*
 * Wraps a response that carries a result code and message, four extra string slots, and two lists
 * holding orderPick and foodTypePick entries. The class only stores what is set, and it does not
 * check resultCode before handing out the lists.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

//订单拣选器和食品类型选择器实体类
public class PickAndfoodTypePick {
    /**
     * resultCode is an int, so it reads 0 whenever it has not been set.
     */
    private int resultCode;
    private String resultMessage;
    /**
     * The four resultDate strings are generic extra slots with no fixed meaning in this class, and
     * each stays null unless set.
     */
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * Both lists are stored and returned by reference, so changes made through the list from
     * getDatas1 or getDatas2 show up in this object. Either list may be null.
     */
    private List<orderPick> datas1;//订单拣选器
    private List<foodTypePick> datas2;//食品类型选择器（凉菜,热菜）

    public List<orderPick> getDatas1() {
        return datas1;
    }

    public List<foodTypePick> getDatas2() {
        return datas2;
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

    public void setDatas1(List<orderPick> datas1) {
        this.datas1 = datas1;
    }

    public void setDatas2(List<foodTypePick> datas2) {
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
