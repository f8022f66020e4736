/*
 * Holds five values named as in OrderCommentRes, namely BusinessInfoID, Evaluation, int
 * EvaluationIndex, images and OrderInfoID, without the member, time, id or small-image fields.
 */
package activity.hand.com.handapplication.bean;

public class OrderComment_2 {
    private String BusinessInfoID;
    private String Evaluation;
    /**
     * Defaults to 0 when setEvaluationIndex is never called.
     */
    private int EvaluationIndex;
    private String images;
    private String OrderInfoID;

    public String getBusinessInfoID() {
        return BusinessInfoID;
    }

    public String getEvaluation() {
        return Evaluation;
    }

    public int getEvaluationIndex() {
        return EvaluationIndex;
    }

    public String getImages() {
        return images;
    }

    public String getOrderInfoID() {
        return OrderInfoID;
    }

    /**
     * Assigns without this because the parameter name differs from the field in case.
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

    public void setImages(String images) {
        this.images = images;
    }

    public void setOrderInfoID(String orderInfoID) {
        OrderInfoID = orderInfoID;
    }
}
