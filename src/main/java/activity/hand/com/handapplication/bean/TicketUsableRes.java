/*
 * Describes one coupon offered for use: a BigDecimal amount, a text amount, an id, a selection
 * flag kept as a String and a description. Nothing ties F_money to Money; each is set on its own
 * and returned unchanged.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

/**
 * 可用优惠券实体类
 */
public class TicketUsableRes {

    private BigDecimal F_money;
    private String Id;
    private String Money;
    /**
     * The flag is a String, not a boolean, so any check compares text, and a null value means it
     * was never set.
     */
    private String IsSelected;
    private String Describe;

    public BigDecimal getF_money() {
        return F_money;
    }

    public void setF_money(BigDecimal F_money) {
        this.F_money = F_money;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(String IsSelected) {
        this.IsSelected = IsSelected;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }
}
