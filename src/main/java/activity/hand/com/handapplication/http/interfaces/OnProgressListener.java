/*
 * Callback that reports progress, success or failure of a request identified by requestCode.
 */
package activity.hand.com.handapplication.http.interfaces;

public interface OnProgressListener {
    void onProgress(int requestCode, int progress);
    void onSucess(int requestCode, String result);
    void onFail(int requestCode,String result);
}
