/*
 * Wraps a restaurant-info response: a result code and message, four extra string slots, and a list
 * of ViewTextImage entries. Each entry has an id, an integer type number and a text field. The
 * outer class only stores these values and does no lookup or filtering by type.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 饭店信息实体类
 */
public class PraricularEntry {
    private int resultCode;//返回的状态码
    private String resultMessage;//返回的状态码对应的信息
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * The list is stored and returned by reference, and it is null until setDatas is called.
     */
    private List<PraricularEntry.ViewTextImage> datas;//对应的数据列表




    /**
     * ViewTextImage is a non-static inner class, so each instance is tied to an enclosing
     * PraricularEntry, and creating one directly needs an outer instance, as in entry.new
     * ViewTextImage().
     */
    public class ViewTextImage{
        private String id;
        /**
         * typenumber defaults to 0 when unset, and this class gives its values no meaning.
         */
        private int typenumber;
        private String infoimagetext;//正常字段

        public String getId() {
            return id;
        }

        public String getInfoimagetext() {
            return infoimagetext;
        }

        public int getTypenumber() {
            return typenumber;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfoimagetext(String infoimagetext) {
            this.infoimagetext = infoimagetext;
        }

        public void setTypenumber(int typenumber) {
            this.typenumber = typenumber;
        }
    }

    public List<PraricularEntry.ViewTextImage> getDatas() {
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

    public void setDatas(List<PraricularEntry.ViewTextImage> datas) {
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
