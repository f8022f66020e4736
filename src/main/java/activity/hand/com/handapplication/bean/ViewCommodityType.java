/*
 * Groups a list of CommodityInfo items under a product type id, a typename and an ordernumber
 * string, using plain accessors.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.util.List;

//商品类型实体
public class ViewCommodityType implements Serializable{
    private String id;
    private String typename;
    private String ordernumber;
    /**
     * The setter stores the caller's list reference and the getter hands it back, so edits made
     * through either side show in this object. Serializing succeeds only if the list and its
     * elements are serializable at run time.
     */
    private List<CommodityInfo> commodityinfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public List<CommodityInfo> getCommodityinfos() {
        return commodityinfos;
    }

    public void setCommodityinfos(List<CommodityInfo> commodityinfos) {
        this.commodityinfos = commodityinfos;
    }
}
