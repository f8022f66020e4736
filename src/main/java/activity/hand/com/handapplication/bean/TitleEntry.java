/*
 * Carries one reply for the header categories: the shared code, message and four text slots, plus
 * a list of top types that each hold their own list of left types. Reading goes through getDatas,
 * then getLefttypes on each top entry, then id, typename and toptypeid on each left entry. All
 * three levels implement Serializable.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取头部分类实体类
 */
public class TitleEntry implements Serializable {

    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;

    /**
     * The elements are ViewTopType, declared inside this class rather than as a separate top-level
     * type.
     */
    private List<ViewTopType> datas;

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

    public void setDatas(List<ViewTopType> datas) {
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

    public List<ViewTopType> getDatas() {
        return datas;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to an enclosing TitleEntry
     * and can only be built through one, as in entry.new ViewTopType(). Serializing it therefore
     * also writes that enclosing object.
     */
    public class ViewTopType implements Serializable {
        private String id;
        private String typename;

        private List<ViewLeftType> lefttypes;

        public void setId(String id) {
            this.id = id;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setLefttypes(List<ViewLeftType> lefttypes) {
            this.lefttypes = lefttypes;
        }

        public String getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public List<ViewLeftType> getLefttypes() {
            return lefttypes;
        }

        /**
         * Nested one level deeper and also non-static, so each instance needs an enclosing
         * ViewTopType and holds a reference to it. Its toptypeid is a separate string and is not
         * filled from that parent automatically.
         */
        public class ViewLeftType implements Serializable {
            private String id;
            private String typename;
            private String toptypeid;

            public void setId(String id) {
                this.id = id;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public void setToptypeid(String toptypeid) {
                this.toptypeid = toptypeid;
            }

            public String getId() {
                return id;
            }

            public String getTypename() {
                return typename;
            }

            public String getToptypeid() {
                return toptypeid;
            }
        }
    }
}
