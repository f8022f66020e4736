/*
 * Adds a list of TicketRes entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfTicketRes extends BaseResult {

    private List<TicketRes> datas;

    public List<TicketRes> getDatas() {
        return datas;
    }

    public void setDatas(List<TicketRes> datas) {
        this.datas = datas;
    }
}
