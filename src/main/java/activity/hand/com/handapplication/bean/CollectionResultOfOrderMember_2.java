/*
 * Adds a list of OrderMember_2 entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfOrderMember_2 extends BaseResult {
    private List<OrderMember_2> datas;

    public List<OrderMember_2> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderMember_2> datas) {
        this.datas = datas;
    }
}
