/*
 * Holds a list of OrderDetailMember_2 entries next to Amount and Sum, which are Strings and never
 * recomputed from the list.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class OrderFoodRes_2 {
    private String Amount;
    private String Sum;
    private List<OrderDetailMember_2> Members;

    /**
     * Amount and Sum must be parsed before arithmetic, for example new BigDecimal(getSum()), which
     * throws on null or non-numeric text.
     */
    public String getAmount() {
        return Amount;
    }

    public String getSum() {
        return Sum;
    }

    public List<OrderDetailMember_2> getMembers() {
        return Members;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setSum(String sum) {
        Sum = sum;
    }

    public void setMembers(List<OrderDetailMember_2> members) {
        Members = members;
    }
}
