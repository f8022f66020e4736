/*
 * Holds three strings returned after an order is created: the out_trade_no order number, a key
 * string and a return URL. Each accessor only reads or writes one field.
 */
package activity.hand.com.handapplication.bean;

/**
 * 生成订单后微服务器返回的out_trade_no信息字符串和支付宝的支付钥匙字符串以及回调地址
 */
public class OrderSubmitRes_2 {
    private String Out_trade_no;//微服务器返回订单号
    private String PrivateKey;//钥匙
    private String ReturnUrl;//回调地址

    public String getOut_trade_no() {
        return Out_trade_no;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setOut_trade_no(String out_trade_no) {
        Out_trade_no = out_trade_no;
    }

    public void setPrivateKey(String privateKey) {
        PrivateKey = privateKey;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }
}
