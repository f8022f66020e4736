/*
 * Carries a result payload made of a list of City entries, an integer result code, a message and
 * four date strings. Plain getters and setters expose each field, with no validation or copying.
 */
package activity.hand.com.handapplication.SelectCitys;

import activity.hand.com.handapplication.SelectCitys.bean.City;

import java.util.List;

public class Citypojo {
    /**
     * Null until setDatas is called; the getter returns whatever list was stored.
     */
    private List<City> datas;
    /**
     * Defaults to 0 until set; no range is enforced.
     */
    private int resultCode;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    private String resultMessage;
    public List<City> getDatas() {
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
    public void setDatas(List<City> datas) {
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
