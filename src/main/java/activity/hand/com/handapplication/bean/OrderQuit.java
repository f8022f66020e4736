/*
 * Pairs the two string ids that a cancel-order request carries, the order id and the member info
 * id. Each accessor only reads or writes its own field, with no checks.
 */
package activity.hand.com.handapplication.bean;

/**
 * 申请退单的实体类
 */
public class OrderQuit {
    private String OrderId;
    private String MemberinfoId;

    public String getMemberinfoId() {
        return MemberinfoId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setMemberinfoId(String memberinfoId) {
        MemberinfoId = memberinfoId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }
}
