/*
 * Wraps a list of Lableid entries used to post the chosen dish label ids. The setter stores the
 * given list itself rather than a copy.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * 提交已选择的菜式标签id的实体类
 */
public class PostLableId {

    private List<Lableid> Lableids;

    public List<Lableid> getLableids() {
        return Lableids;
    }

    public void setLableids(List<Lableid> lableids) {
        Lableids = lableids;
    }
}
