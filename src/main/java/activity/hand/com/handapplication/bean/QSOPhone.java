/*
 * Holds a seat-booking phone entry as three strings: an id, a phone number and a remark. Each
 * field is read and written directly, with no checks.
 */
package activity.hand.com.handapplication.bean;

//抢座预定电话接口返回的实体类
public class QSOPhone {


    private String Id;//餐饮广告id

    private String Phone;

    private String Remark;

    public String getId() {
        return Id;
    }

    public String getPhone() {
        return Phone;
    }

    public String getRemark() {
        return Remark;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
