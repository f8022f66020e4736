/*
 * Carries three strings, ordernum, returnurl and privatekey, set and read through plain accessors.
 * depositRes holds the same three names with capitalized fields, and nothing here converts between
 * the two.
 */
package activity.hand.com.handapplication.bean;

//充值时得支付的实体
public class Viewposit{
    private String ordernum;
    private String returnurl;
    private String privatekey;

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }
}
