/*
 * Carries two lists in one response, ViewTopPaly entries in datas1 and ViewBusinessInfo entries in
 * datas2, on top of the BaseResult envelope. Nothing ties the two lists' sizes or order together.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

public class CollectionResultsOfViewTopPalyAndViewBusinessInfo extends BaseResult implements Serializable {

    private List<ViewTopPaly> datas1;
    private List<ViewBusinessInfo> datas2;

    public List<ViewTopPaly> getDatas1() {
        return datas1;
    }

    public void setDatas1(List<ViewTopPaly> datas1) {
        this.datas1 = datas1;
    }

    public List<ViewBusinessInfo> getDatas2() {
        return datas2;
    }

    public void setDatas2(List<ViewBusinessInfo> datas2) {
        this.datas2 = datas2;
    }
}
