/*
 * Pairs two strings for an unfinished order, its record id and its order number, and keeps them as
 * separate values. The accessors only read and write them.
 */
package activity.hand.com.handapplication.bean;

/**
 * 未完成的订单
 */
public class OrderUnDeal_2 {

    private String Id;//订单记录id
    private String OrderNumber;//订单号

    public String getId() {
        return Id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }
}
