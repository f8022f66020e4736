/*
 * Wraps the red-envelope screen response: a result code and message, four extra string slots, and
 * a list of ViewAdvert entries. Each entry describes one ad by its company, title, phone,
 * red-envelope amounts, image, browse count, industry type id and add time. Both the outer class
 * and ViewAdvert implement Serializable, and neither does more than hold values.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包领取界面返回的实体类
 */
public class RedEntrty implements Serializable {

    /**
     * Neither class declares a serialVersionUID, so the runtime derives one from each class's
     * shape; changing fields makes copies serialized earlier unreadable.
     */
    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * datas is stored and returned by reference, and it is null until setDatas is called.
     */
    private List<ViewAdvert> datas;


    /**
     * ViewAdvert is a non-static inner class, so it keeps a hidden reference to its enclosing
     * RedEntrty. Serializing an advert therefore writes that outer object too, and constructing
     * one directly needs an outer instance, as in red.new ViewAdvert().
     */
    public class ViewAdvert implements Serializable {
        private String id;//餐饮广告id

        private String labelname;//标签名称

        private String companyname;//餐饮名称

        private String title;//标题

        private String telephone;//联系电话

        /**
         * The total amount is a double while the remaining amount below is a String, so comparing
         * them, for example 10.0 against "3.5", needs Double.parseDouble on the remainder first.
         */
        private double redmoney;//总红包金额

        private String surplusmoney;//剩余金额

        private String titleimage;//广告图片

        /**
         * browsecount is text, so sorting by it as a String puts "9" after "10"; parse it to get
         * numeric order.
         */
        private String browsecount;//浏览量

        private String industrytypeid;//行业类型id

        /**
         * addtime is a raw String, and no date format is parsed or checked here.
         */
        private String addtime;//添加时间


        public String getAddtime() {
            return addtime;
        }

        public String getBrowsecount() {
            return browsecount;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getId() {
            return id;
        }

        public String getIndustrytypeid() {
            return industrytypeid;
        }

        public String getLabelname() {
            return labelname;
        }

        public double getRedmoney() {
            return redmoney;
        }

        public String getSurplusmoney() {
            return surplusmoney;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleimage() {
            return titleimage;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setBrowsecount(String browsecount) {
            this.browsecount = browsecount;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustrytypeid(String industrytypeid) {
            this.industrytypeid = industrytypeid;
        }

        public void setLabelname(String labelname) {
            this.labelname = labelname;
        }

        public void setRedmoney(double redmoney) {
            this.redmoney = redmoney;
        }

        public void setSurplusmoney(String surplusmoney) {
            this.surplusmoney = surplusmoney;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleimage(String titleimage) {
            this.titleimage = titleimage;
        }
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

    public List<ViewAdvert> getDatas() {
        return datas;
    }

    public void setDatas(List<ViewAdvert> datas) {
        this.datas = datas;
    }
}
