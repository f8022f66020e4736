package activity.hand.com.handapplication.http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads the body as a string (okStringCallback); on an error it hands on the error body too
 * (null when there is none).
 */
public abstract class MyCallback extends okStringCallback {

    @Override
    public void onError(Call call, Response response, Exception e) {
        String errorBody = null;
        // When a response with a body exists, its body is read once here and passed to MyOnError
        // as text. If the read fails, errorBody stays null.
        if (response != null && response.body() != null) {
            try {
                errorBody = response.body().string();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        MyOnError(call, response, e, errorBody);
    }

    public abstract void MyOnError(Call call, Response response, Exception e, String errorBody);
}
