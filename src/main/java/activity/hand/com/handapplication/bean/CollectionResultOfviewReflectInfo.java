/*
 * Adds a list of viewReflectInfo entries to the envelope fields inherited from BaseResult.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class CollectionResultOfviewReflectInfo extends BaseResult {

    private List<viewReflectInfo> datas;

    public List<viewReflectInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<viewReflectInfo> datas) {
        this.datas = datas;
    }
}
