/*
 * Pairs one order ID and one group ID with a list of member IDs, as plain fields with getters and
 * setters.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class OrderMemberInvite {

    private String OrderID ;
    private List<String> MemberID;
    private String GroupID ;

    public String getOrderID() {
        return OrderID;
    }

    /**
     * Returns the stored list itself; it may be null, empty or hold duplicates, none of which is
     * checked.
     */
    public List<String> getMemberID() {
        return MemberID;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setMemberID(List<String> memberID) {
        MemberID = memberID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }
}
