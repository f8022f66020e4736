/*
 * Describes one ordered line: a commodity id, a quantity and a retail price, shaped like the
 * sample in the class comment.
 */
package activity.hand.com.handapplication.bean;

public class Commodity {

    /**
     * businesscommodityinfoid : 42E45EE8-AE47-4D77-AC47-2E5C00A62BD1
     * number : 1
     * retailprice : 10
     */

    private String businesscommodityinfoid;
    private int number;
    /**
     * This is a double, unlike the BigDecimal prices elsewhere, so sums can pick up binary
     * rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double retailprice;

    public String getBusinesscommodityinfoid() {
        return businesscommodityinfoid;
    }

    public void setBusinesscommodityinfoid(String businesscommodityinfoid) {
        this.businesscommodityinfoid = businesscommodityinfoid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getRetailprice() {
        return retailprice;
    }

    public void setRetailprice(double retailprice) {
        this.retailprice = retailprice;
    }
}
