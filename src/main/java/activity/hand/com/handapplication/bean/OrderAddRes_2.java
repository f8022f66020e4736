/*
 * Holds a group id, an id and two lists of OrderUnDeal_2 entries, UndealJoin and UndealSelf, all
 * stored as given.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class OrderAddRes_2 {
    private String GroupId;
    private String Id;
    private List<OrderUnDeal_2> UndealJoin;
    private List<OrderUnDeal_2> UndealSelf;

    public String getGroupId() {
        return GroupId;
    }

    public String getId() {
        return Id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * null if never set.
     */
    public List<OrderUnDeal_2> getUndealJoin() {
        return UndealJoin;
    }

    public List<OrderUnDeal_2> getUndealSelf() {
        return UndealSelf;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setUndealJoin(List<OrderUnDeal_2> undealJoin) {
        UndealJoin = undealJoin;
    }

    public void setUndealSelf(List<OrderUnDeal_2> undealSelf) {
        UndealSelf = undealSelf;
    }
}
