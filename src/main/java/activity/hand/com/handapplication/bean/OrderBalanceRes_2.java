/*
 * Holds four values: a BigDecimal Money amount and three strings, Out_trade_no, PrivateKey and
 * ReturnUrl, all stored and returned without change.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class OrderBalanceRes_2 {
    /**
     * Null until setMoney runs; BigDecimal keeps the decimal amount free of binary rounding.
     */
    private BigDecimal Money;
    private String Out_trade_no;
    private String PrivateKey;
    private String ReturnUrl;

    public BigDecimal getMoney() {
        return Money;
    }

    public String getOut_trade_no() {
        return Out_trade_no;
    }

    public String getPrivateKey() {
        return PrivateKey;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setMoney(BigDecimal money) {
        Money = money;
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
