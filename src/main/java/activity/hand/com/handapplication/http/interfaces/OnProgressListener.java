package activity.hand.com.handapplication.http.interfaces;

public interface OnProgressListener {
    void onProgress(int max, int current);
    void onSucess(int requestCode, String result);
    void onFail(int requestCode,String result);
}
