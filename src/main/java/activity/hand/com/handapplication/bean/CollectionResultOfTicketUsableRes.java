/*
 * Adds a list of TicketUsableRes entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfTicketUsableRes extends BaseResult {
    private List<TicketUsableRes> datas;

    public List<TicketUsableRes> getDatas() {
        return datas;
    }

    public void setDatas(List<TicketUsableRes> datas) {
        this.datas = datas;
    }
}
