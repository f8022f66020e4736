package activity.hand.com.handapplication.bean;

import java.util.List;

/**
 * Envelope whose datas holds OrderListRes_2 entries; it extends BaseResult, unlike
 * CollectionResultOfOrderListRes.
 */
public class CollectionResultOfOrderListRes_2 extends BaseResult {
    private List<OrderListRes_2> datas;

    public List<OrderListRes_2> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderListRes_2> datas) {
        this.datas = datas;
    }
}
