/*
 * Holds one bill line: an ID, orders and users strings, a BigDecimal money amount, a type string
 * and a timeAdd string, with plain accessors.
 */
package activity.hand.com.handapplication.bean;

import java.math.BigDecimal;

//账单实体类
public class deductRes {

    private String ID;
    private String orders;
    private String users;
    /**
     * BigDecimal keeps the amount exact. Its equals also compares scale, so 5.0 and 5.00 differ
     * there, while compareTo treats them as equal.
     */
    private BigDecimal money;
    /**
     * type is a String here, while ViewMoneyOperation keeps its type as an int.
     */
    private String type;
    private String timeAdd;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimeAdd() {
        return timeAdd;
    }

    public void setTimeAdd(String timeAdd) {
        this.timeAdd = timeAdd;
    }
}
