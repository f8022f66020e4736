/*
 * Describes one order as a tree: business id and name, room id, number and images, member and
 * group ids, several amount and count values, and a Members list of memberPicked entries, each
 * holding its own list of foodPick dishes. All values are set and read through plain accessors,
 * and no totals are computed, so Total, foodCount and PeopleNumber stay whatever the caller set,
 * even if Members changes. The class is not Serializable, although memberPicked is.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class orderPick {
    private String ID;
    private String BusinessInfoId;
    private String BusinessName;
    /**
     * MiniMoney and Total are Strings, so summing or comparing them needs a parse first. A plain
     * string compare would order 10 before 9.
     */
    private String MiniMoney;
    private String FoodPeople;
    /**
     * The only field that starts lower case. foodCount is an int defaulting to 0, while
     * PeopleNumber is a String.
     */
    private int foodCount;
    private String RoomID;
    private String RoomNumber;
    private String RoomImage;
    private String RoomImageSmall;
    private String MemberInfoId;
    private String Total;
    private String GroupId;
    private String PeopleNumber;
    /**
     * The setter and getter share the caller's list reference, and an unset list is null rather
     * than empty.
     */
    private List<memberPicked> Members;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBusinessInfoId() {
        return BusinessInfoId;
    }

    public void setBusinessInfoId(String businessInfoId) {
        BusinessInfoId = businessInfoId;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getMiniMoney() {
        return MiniMoney;
    }

    public void setMiniMoney(String miniMoney) {
        MiniMoney = miniMoney;
    }

    public String getFoodPeople() {
        return FoodPeople;
    }

    public void setFoodPeople(String foodPeople) {
        FoodPeople = foodPeople;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getRoomNumber() {
        return RoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    public String getRoomImage() {
        return RoomImage;
    }

    public void setRoomImage(String roomImage) {
        RoomImage = roomImage;
    }

    public String getRoomImageSmall() {
        return RoomImageSmall;
    }

    public void setRoomImageSmall(String roomImageSmall) {
        RoomImageSmall = roomImageSmall;
    }

    public String getMemberInfoId() {
        return MemberInfoId;
    }

    public void setMemberInfoId(String memberInfoId) {
        MemberInfoId = memberInfoId;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
    }

    public List<memberPicked> getMembers() {
        return Members;
    }

    public void setMembers(List<memberPicked> members) {
        Members = members;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }
}
