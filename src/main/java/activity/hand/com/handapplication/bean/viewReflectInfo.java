/*
 * Holds one record's fields as plain mutable properties; each getter returns exactly what its
 * setter last stored, with no checks or derived values.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

public class viewReflectInfo {
    /**
     * @Desc 提现记录
     */

    private long AddTime;

    /**
     * ID, member id and order number stay null until their setters are called.
     */
    private String ID;

    private String MemberInfoid;

    /**
     * The amount is kept as a BigDecimal so decimal values are not rounded by floating point;
     * null, negative values and any scale are stored unchanged.
     */
    private BigDecimal MoneyNumber;

    private String OrderNumber;

    /**
     * Any int is accepted, and an unset state reads as 0.
     */
    private int State;

    public long getAddTime() {
        return AddTime;
    }

    public String getID() {
        return ID;
    }

    public String getMemberInfoid() {
        return MemberInfoid;
    }

    public BigDecimal getMoneyNumber() {
        return MoneyNumber;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public int getState() {
        return State;
    }

    public void setAddTime(long AddTime) {
        this.AddTime = AddTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMemberInfoid(String MemberInfoid) {
        this.MemberInfoid = MemberInfoid;
    }

    public void setMoneyNumber(BigDecimal MoneyNumber) {
        this.MoneyNumber = MoneyNumber;
    }

    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public void setState(int State) {
        this.State = State;
    }
}
