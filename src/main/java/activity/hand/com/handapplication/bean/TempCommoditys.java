/*
 * Holds a single commodity id string, stored and returned unchanged, and null until
 * setBusinesscommodityinfoid is called.
 */
package activity.hand.com.handapplication.bean;

/**
 *  查询商家下的商品信息, 结算时的参数
 */

public class TempCommoditys {

    private String businesscommodityinfoid;

    public String getBusinesscommodityinfoid() {
        return businesscommodityinfoid;
    }

    public void setBusinesscommodityinfoid(String businesscommodityinfoid) {
        this.businesscommodityinfoid = businesscommodityinfoid;
    }
}
