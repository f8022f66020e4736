/*
 * Carries an order id, a pay type, a ticket id and a BigDecimal ticket amount, each with a plain
 * getter and setter.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class OrderBalance_2 {
    private String Orderid;
    private String PayType;
    /**
     * Null unless setTicketMoney runs, so code doing arithmetic on it must first handle a missing
     * amount.
     */
    private BigDecimal TicketMoney;
    private String Ticketid;

    public String getOrderid() {
        return Orderid;
    }

    public String getPayType() {
        return PayType;
    }

    public BigDecimal getTicketMoney() {
        return TicketMoney;
    }

    public String getTicketid() {
        return Ticketid;
    }

    public void setOrderid(String orderid) {
        Orderid = orderid;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public void setTicketMoney(BigDecimal ticketMoney) {
        TicketMoney = ticketMoney;
    }

    public void setTicketid(String ticketid) {
        Ticketid = ticketid;
    }
}
