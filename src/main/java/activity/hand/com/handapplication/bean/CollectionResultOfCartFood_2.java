/*
 * Adds a list of CartFood_2 entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfCartFood_2 extends BaseResult {
    private List<CartFood_2> datas;

    public List<CartFood_2> getDatas() {
        return datas;
    }

    public void setDatas(List<CartFood_2> datas) {
        this.datas = datas;
    }
}
