/*
 * Adds a list of JuniorRST entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfJuniorRST extends BaseResult {

    private List<JuniorRST> datas;

    public List<JuniorRST> getDatas() {
        return datas;
    }

    public void setDatas(List<JuniorRST> datas) {
        this.datas = datas;
    }
}
