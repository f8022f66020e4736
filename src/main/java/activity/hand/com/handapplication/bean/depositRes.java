/*
 * Holds three strings, OrderNum, ReturnUrl and PrivateKey, with plain accessors. The field names
 * start upper case, so field reflection and accessor-based tools see different spellings.
 */
package activity.hand.com.handapplication.bean;

//充值回调实体
public class depositRes {

    private String OrderNum;
    private String ReturnUrl;
    private String PrivateKey;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }
}
