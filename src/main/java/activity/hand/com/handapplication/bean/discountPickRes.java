/*
 * Holds a double Total and an int Amount with plain accessors. Both read 0 when unset, since Java
 * defaults numeric fields to zero.
 */
package activity.hand.com.handapplication.bean;

//折扣回调实体
public class discountPickRes {

    private double Total;
    private int Amount;

    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }
}
