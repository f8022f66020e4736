/*
 * Stores one evaluation record with the same fields as OrderCommentRes: business, member, order
 * and record ids, member name, Evaluation and Remark strings, an int index, a long time and four
 * image strings. Setters keep values as passed and getters return them, so unset strings read null
 * and numbers read 0.
 */
package activity.hand.com.handapplication.bean;

public class OrderCommentRes_2 {
    private String BusinessInfoID;
    private String Evaluation;
    /**
     * Any int is accepted; the default is 0.
     */
    private int EvaluationIndex;
    /**
     * A long with no conversion here, left at 0 until set.
     */
    private long EvaluationTime;
    private String ID;
    /**
     * Singular and plural image fields, each with a small variant, are four independent strings
     * with no link kept between them.
     */
    private String image;
    private String imageSmall;
    private String images;
    private String imagesSmall;
    private String MemberInfoID;
    private String MemberName;
    private String OrderInfoID;
    private String Remark;

    public String getBusinessInfoID() {
        return BusinessInfoID;
    }

    public String getEvaluation() {
        return Evaluation;
    }

    public int getEvaluationIndex() {
        return EvaluationIndex;
    }

    public long getEvaluationTime() {
        return EvaluationTime;
    }

    public String getID() {
        return ID;
    }

    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getImages() {
        return images;
    }

    public String getImagesSmall() {
        return imagesSmall;
    }

    public String getMemberInfoID() {
        return MemberInfoID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getOrderInfoID() {
        return OrderInfoID;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Works without this since BusinessInfoID and businessInfoID differ in case.
     */
    public void setBusinessInfoID(String businessInfoID) {
        BusinessInfoID = businessInfoID;
    }

    public void setEvaluation(String evaluation) {
        Evaluation = evaluation;
    }

    public void setEvaluationIndex(int evaluationIndex) {
        EvaluationIndex = evaluationIndex;
    }

    public void setEvaluationTime(long evaluationTime) {
        EvaluationTime = evaluationTime;
    }

    /**
     * Needs this.ID because parameter and field share one name; otherwise the field would never
     * change.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImagesSmall(String imagesSmall) {
        this.imagesSmall = imagesSmall;
    }

    public void setMemberInfoID(String memberInfoID) {
        MemberInfoID = memberInfoID;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setOrderInfoID(String orderInfoID) {
        OrderInfoID = orderInfoID;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
