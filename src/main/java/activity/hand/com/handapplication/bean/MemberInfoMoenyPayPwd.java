/*
 * Pairs a balance, kept as an exact BigDecimal, with the string balancepwd. Both are stored and
 * returned unchanged and read null until set.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class MemberInfoMoenyPayPwd {
    private BigDecimal balance;
    private String balancepwd;

    public BigDecimal getBalance() {
        return this.balance;
    }

    public String getBalancepwd() {
        return this.balancepwd;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setBalancepwd(String balancepwd) {
        this.balancepwd = balancepwd;
    }
}
