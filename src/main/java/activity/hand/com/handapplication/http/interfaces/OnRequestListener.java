/*
 * Callback for a request's outcome, carrying its id, a result code and a result string.
 */
package activity.hand.com.handapplication.http.interfaces;

public interface OnRequestListener {
    void onSucess(int requestId,int resultCode, String result);
    void onFail(int requestId,int resultCode,String result);
}
