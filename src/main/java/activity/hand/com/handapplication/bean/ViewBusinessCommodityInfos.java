/*
 * Wraps a list of ViewBusinessCommodityInfo rows; the list is null until setList stores one, and
 * getList returns that same list.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class ViewBusinessCommodityInfos {
    private List<ViewBusinessCommodityInfo> list;

    public List<ViewBusinessCommodityInfo> getList() {
        return list;
    }

    public void setList(List<ViewBusinessCommodityInfo> list) {
        this.list = list;
    }
}
