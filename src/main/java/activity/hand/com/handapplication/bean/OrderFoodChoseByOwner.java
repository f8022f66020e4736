/*
 * Carries one chosen dish entry as plain fields, pairing owner, member, order and commodity IDs
 * with a price and a count, with no logic between them.
 */
package activity.hand.com.handapplication.bean;

public class OrderFoodChoseByOwner {

    private String OwnerID;
    private String MemberID;
    private String OrderInfoID;
    private String BusinessCommodityInfoID;
    private double RetailPrice;
    private int Number;

    public String getOwnerID() {
        return OwnerID;
    }

    public String getMemberID() {
        return MemberID;
    }

    public String getOrderInfoID() {
        return OrderInfoID;
    }

    public String getBusinessCommodityInfoID() {
        return BusinessCommodityInfoID;
    }

    /**
     * RetailPrice is a double, so 3 at 12.5 comes to 37.5 exactly but prices such as 0.1 carry
     * binary rounding; no total is computed here.
     */
    public double getRetailPrice() {
        return RetailPrice;
    }

    public int getNumber() {
        return Number;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public void setOrderInfoID(String orderInfoID) {
        OrderInfoID = orderInfoID;
    }

    public void setBusinessCommodityInfoID(String businessCommodityInfoID) {
        BusinessCommodityInfoID = businessCommodityInfoID;
    }

    public void setRetailPrice(double retailPrice) {
        RetailPrice = retailPrice;
    }

    /**
     * Any int is accepted, including 0 or negative counts.
     */
    public void setNumber(int number) {
        Number = number;
    }
}
