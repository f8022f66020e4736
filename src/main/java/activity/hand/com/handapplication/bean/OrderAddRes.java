/*
 * Holds two strings, GroupNo and OrderId, each read and written through a plain getter and setter.
 */
package activity.hand.com.handapplication.bean;

public class OrderAddRes {
    private String GroupNo;
    private String OrderId;

    public String getGroupNo() {
        return GroupNo;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setGroupNo(String groupNo) {
        GroupNo = groupNo;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
