/*
 * Holds one order's detail as flat private fields with getters and setters, one extra boolean
 * reader, and a list of OrderPreferential_2 entries. Some values appear in two forms that nothing
 * links: Paymentstatus beside S_paymentstatus and Orderdate beside S_orderdate are each set on
 * their own, so updating one leaves the other unchanged. The class is Serializable with no
 * declared serialVersionUID, so changing its fields changes the derived identifier and older
 * serialized data no longer loads. Serializing an instance also serializes each element of
 * Preferentials, so that element type must itself be Serializable.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderDetailRes_2 implements Serializable{
    private String Id;

    private String BusinessInfoId;

    private String MemberInfoId;

    private int Paymentstatus;

    private String S_paymentstatus;

    private String Ordernumber;

    private String Roomid;

    private String Roomnumber;

    private String Ticketid;

    private String SubmitStatus;

    private String BalanceStatus;

    private BigDecimal Deposit;

    private String Foodtime;

    private String Foodflaor;

    private int Foodpeople;

    private String Peoplephone;

    private long Orderdate;

    private String S_orderdate;

    private String People;

    private BigDecimal Finalmoney;

    private BigDecimal TicketMoney;

    private String TicketDescribe;

    private boolean Iscommented;

    private int Foodcount;

    private List<OrderPreferential_2> Preferentials;

    public String getId() {
        return Id;
    }

    public String getBusinessInfoId() {
        return BusinessInfoId;
    }

    public String getMemberInfoId() {
        return MemberInfoId;
    }

    /**
     * Returns 0 until set; no range is checked.
     */
    public int getPaymentstatus() {
        return Paymentstatus;
    }

    public String getS_paymentstatus() {
        return S_paymentstatus;
    }

    public String getOrdernumber() {
        return Ordernumber;
    }

    public String getRoomid() {
        return Roomid;
    }

    public String getRoomnumber() {
        return Roomnumber;
    }

    public String getTicketid() {
        return Ticketid;
    }

    public String getSubmitStatus() {
        return SubmitStatus;
    }

    public String getBalanceStatus() {
        return BalanceStatus;
    }

    /**
     * Deposit, Finalmoney and TicketMoney are BigDecimal values that read null until set, and
     * nothing here computes one from the others.
     */
    public BigDecimal getDeposit() {
        return Deposit;
    }

    public String getFoodtime() {
        return Foodtime;
    }

    public String getFoodflaor() {
        return Foodflaor;
    }

    public int getFoodpeople() {
        return Foodpeople;
    }

    public String getPeoplephone() {
        return Peoplephone;
    }

    public long getOrderdate() {
        return Orderdate;
    }

    public String getS_orderdate() {
        return S_orderdate;
    }

    public String getPeople() {
        return People;
    }

    public BigDecimal getFinalmoney() {
        return Finalmoney;
    }

    public BigDecimal getTicketMoney() {
        return TicketMoney;
    }

    public String getTicketDescribe() {
        return TicketDescribe;
    }

    /**
     * Reads the same field as iscommented() below; both return false until setIscommented(true) is
     * called.
     */
    public boolean isIscommented() {
        return Iscommented;
    }

    /**
     * Foodcount is a stored number, not tied to the size of any list held here.
     */
    public int getFoodcount() {
        return Foodcount;
    }

    /**
     * Returns the stored list reference, so edits through it change this object; null when never
     * set.
     */
    public List<OrderPreferential_2> getPreferentials() {
        return Preferentials;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setBusinessInfoId(String businessInfoId) {
        BusinessInfoId = businessInfoId;
    }

    public void setMemberInfoId(String memberInfoId) {
        MemberInfoId = memberInfoId;
    }

    public void setPaymentstatus(int paymentstatus) {
        Paymentstatus = paymentstatus;
    }

    public void setS_paymentstatus(String s_paymentstatus) {
        S_paymentstatus = s_paymentstatus;
    }

    public void setOrdernumber(String ordernumber) {
        Ordernumber = ordernumber;
    }

    public void setRoomid(String roomid) {
        Roomid = roomid;
    }

    public void setRoomnumber(String roomnumber) {
        Roomnumber = roomnumber;
    }

    public void setTicketid(String ticketid) {
        Ticketid = ticketid;
    }

    public void setSubmitStatus(String submitStatus) {
        SubmitStatus = submitStatus;
    }

    public void setBalanceStatus(String balanceStatus) {
        BalanceStatus = balanceStatus;
    }

    public void setDeposit(BigDecimal deposit) {
        Deposit = deposit;
    }

    public void setFoodtime(String foodtime) {
        Foodtime = foodtime;
    }

    public void setFoodflaor(String foodflaor) {
        Foodflaor = foodflaor;
    }

    public void setFoodpeople(int foodpeople) {
        Foodpeople = foodpeople;
    }

    public void setPeoplephone(String peoplephone) {
        Peoplephone = peoplephone;
    }

    public void setOrderdate(long orderdate) {
        Orderdate = orderdate;
    }

    public void setS_orderdate(String s_orderdate) {
        S_orderdate = s_orderdate;
    }

    public void setPeople(String people) {
        People = people;
    }

    public void setFinalmoney(BigDecimal finalmoney) {
        Finalmoney = finalmoney;
    }

    public void setTicketMoney(BigDecimal ticketMoney) {
        TicketMoney = ticketMoney;
    }

    public void setTicketDescribe(String ticketDescribe) {
        TicketDescribe = ticketDescribe;
    }

    public void setIscommented(boolean iscommented) {
        Iscommented = iscommented;
    }

    public void setFoodcount(int foodcount) {
        Foodcount = foodcount;
    }

    public void setPreferentials(List<OrderPreferential_2> preferentials) {
        Preferentials = preferentials;
    }

    /**
     * Gives the same result as isIscommented(); both read Iscommented, so either can be called.
     */
    public boolean iscommented() {
        return Iscommented;
    }
}
