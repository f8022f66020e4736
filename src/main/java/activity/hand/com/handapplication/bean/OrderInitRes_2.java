/*
 * Bundles a total and a count with lists of BusinessDiscount_2, BusinessFoodClassify_2,
 * BusinessService_2 and OrderMember_2 entries and a few scalar business fields, all plain private
 * fields with getters and setters. Sum and Amount are stored values and are not derived from the
 * lists. Because the class is Serializable, serializing it walks every list, so each element type
 * must be Serializable as well; OrderMember_2 is, and an element of a type that is not makes
 * serialization throw NotSerializableException.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderInitRes_2 implements Serializable {
    private BigDecimal Sum;
    private int Amount;
    private List<BusinessDiscount_2> Discounts;//优惠券
    private List<BusinessFoodClassify_2> Foodclassify;//菜品分类
    private List<BusinessService_2> Services;//商家服务
    private List<OrderMember_2> Members;
    private String Imagetitle;
    private int Visitcount;
    private String Businessname;
    private BigDecimal Avgpeoplemoeny;
    private String GroupId;

    public BigDecimal getSum() {
        return Sum;
    }

    public int getAmount() {
        return Amount;
    }

    /**
     * List getters return the stored references, so callers that modify a returned list modify
     * this object; each is null until its setter runs.
     */
    public List<BusinessDiscount_2> getDiscounts() {
        return Discounts;
    }

    public List<BusinessFoodClassify_2> getFoodclassify() {
        return Foodclassify;
    }

    public List<BusinessService_2> getServices() {
        return Services;
    }

    public List<OrderMember_2> getMembers() {
        return Members;
    }

    public String getImagetitle() {
        return Imagetitle;
    }

    public int getVisitcount() {
        return Visitcount;
    }

    public String getBusinessname() {
        return Businessname;
    }

    public BigDecimal getAvgpeoplemoeny() {
        return Avgpeoplemoeny;
    }

    /**
     * GroupId is text here but a long in OrderDetail, so converting between them with
     * Long.parseLong throws on null or non-numeric values.
     */
    public String getGroupId() {
        return GroupId;
    }

    public void setSum(BigDecimal sum) {
        Sum = sum;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setDiscounts(List<BusinessDiscount_2> discounts) {
        Discounts = discounts;
    }

    public void setFoodclassify(List<BusinessFoodClassify_2> foodclassify) {
        Foodclassify = foodclassify;
    }

    public void setServices(List<BusinessService_2> services) {
        Services = services;
    }

    public void setMembers(List<OrderMember_2> members) {
        Members = members;
    }

    public void setImagetitle(String imagetitle) {
        Imagetitle = imagetitle;
    }

    public void setVisitcount(int visitcount) {
        Visitcount = visitcount;
    }

    public void setBusinessname(String businessname) {
        Businessname = businessname;
    }

    public void setAvgpeoplemoeny(BigDecimal avgpeoplemoeny) {
        Avgpeoplemoeny = avgpeoplemoeny;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
