// Stand-in for okgo 2.x's AbsCallback: convertSuccess runs on the background thread, the other
// methods on the main looper. The Response given to onError is null after a network failure.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
