/*
 * Records one money operation: an id, an order number, the amount, a long addtime and an int type,
 * with plain accessors and no checks.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

//金额操作实体
public class ViewMoneyOperation {
    private String id;
    private String ordernumber;
    /**
     * BigDecimal keeps decimal amounts exact, so 0.10 plus 0.20 gives 0.30. Compare amounts with
     * compareTo, because equals also checks scale and treats 0.3 and 0.30 as different.
     */
    private BigDecimal moneynumber;
    private long addtime;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public BigDecimal getMoneynumber() {
        return moneynumber;
    }

    public void setMoneynumber(BigDecimal moneynumber) {
        this.moneynumber = moneynumber;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
