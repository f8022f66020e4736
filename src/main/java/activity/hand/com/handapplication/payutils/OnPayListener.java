package activity.hand.com.handapplication.payutils;

/**
 * Hears how a third-party payment ended; payType says which payment reported (1 = Alipay).
 */
public interface OnPayListener {

    void onPaySuccess(int payType);

    void onPayFail(int payType);

    /**
     * Called for Alipay status 8000, when the payment is neither confirmed nor failed yet.
     */
    void onPayWaiting(int payType);
}
