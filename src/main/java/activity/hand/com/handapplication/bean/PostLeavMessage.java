/*
 * Holds a review to post: a business id, the message text and an integer star score, each with a
 * plain getter and setter.
 */
package activity.hand.com.handapplication.bean;

/**
 * 提交评价信息所用的实体类
 */
public class PostLeavMessage {

    private String businessinfoid;//商家id
    private String leavmessage;//评价内容
    /**
     * No range check is applied here, so any int, including 0 or a negative number, passes through
     * unchanged.
     */
    private int levsore;//评星

    public String getBusinessinfoid() {
        return businessinfoid;
    }

    public String getLeavmessage() {
        return leavmessage;
    }

    public int getLevsore() {
        return levsore;
    }

    public void setBusinessinfoid(String businessinfoid) {
        this.businessinfoid = businessinfoid;
    }

    public void setLeavmessage(String leavmessage) {
        this.leavmessage = leavmessage;
    }

    public void setLevsore(int levsore) {
        this.levsore = levsore;
    }
}
