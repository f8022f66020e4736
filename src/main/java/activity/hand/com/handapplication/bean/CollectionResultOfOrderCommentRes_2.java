/*
 * Adds a list of OrderCommentRes_2 entries, the type BusinessDetailRes_2 also uses for Comments,
 * to the BaseResult envelope.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfOrderCommentRes_2 extends BaseResult {
    private List<OrderCommentRes_2> datas;

    public List<OrderCommentRes_2> getDatas() {
        return datas;
    }

    public void setDatas(List<OrderCommentRes_2> datas) {
        this.datas = datas;
    }
}
