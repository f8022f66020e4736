/*
 * Turns a request description into an OkHttpUtils call and routes the outcome to a listener.
 * okHttp picks a builder by the HTTP kind, attaches a bearer token read from preferences under
 * "access_token", tags the call with the context for cancellation, and runs it asynchronously;
 * results come back through the listener with the caller's what and arg unchanged. GET, POST and
 * FILE also write the error message or response body to a log named from the URL. Of the two
 * download methods, only downLoadFile reports progress and outcome.
 */
package activity.hand.com.handapplication.http;

import activity.hand.com.handapplication.http.interfaces.OnProgressListener;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SDCardUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.http.utils.WorkUtils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class OkHttp2_6_2 {

    Map<String, String> newPar;//新的请求参数
    /**
     * Last whole percent sent to the progress listener; it is shared by every download started on
     * this instance and is reset to 0 when one finishes or fails.
     */
    int lastProgress = 0;

    /**
     * Saves the body as fileName in the external storage root and reports progress, success and
     * failure under the caller's id.
     */
    public void downLoadFile(final int id, final String fileName, String url, final OnProgressListener listener) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName) {

                    @Override
                    public void onResponse(File file, int i) {
                        listener.onSucess(id, fileName);
                        lastProgress = 0;
                    }

                    @Override
                    public void inProgress(float progress, long total, int i) {
                        super.inProgress(progress, total, i);
                        // Only a change in the whole percent is reported: progress 0.121 gives 12
                        // and is sent, a later 0.128 also gives 12 and is skipped, and 0.131 gives
                        // 13 and is sent.
                        if (lastProgress != (int) (100 * progress)) {
                            lastProgress = (int) (100 * progress);
                            listener.onProgress(id, (int) (100 * progress));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listener.onFail(id, e.toString());
                        lastProgress = 0;
                    }
                });

    }

    /**
     * Saves the body as fileName in the app's external cache directory; success and failure are
     * both ignored, so the caller gets no signal. Appending an empty string turns the directory
     * File into its path string.
     */
    public void downLoadPhoto(Context context, final String fileName, String url) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(context.getExternalCacheDir() + "", fileName) {

                    @Override
                    public void onResponse(File file, int id) {


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * what and arg are not interpreted here, only passed back, so a listener shared by several
     * requests can tell their results apart. If no token is in preferences, the header is "Bearer
     * " with nothing after it.
     */
    public void okHttp(final Context context, HTTP http, int what, final int arg, String url, Map<String, String> parameter, Map<String, Object> objectMap, String jsonStr, OnRequestListener listener) {

        if (http == HTTP.GET) {
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url(url);
            getBuilder.params(parameter);
            getBuilder
                    .addHeader("Authorization", "Bearer " + SPUtils.getString(context, "access_token", ""));
            // Label for the log entries that SDCardUtils.putLog writes below; it is computed once,
            // before the call runs.
            final String title = WorkUtils.url2title(url);
            getBuilder
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On error the log is written before the listener runs; on success the
                            // listener runs first.
                            SDCardUtils.putLog(context, title, e.getMessage());
                            listener.onFail(what, arg, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            listener.onSucess(what, arg, response);
                            SDCardUtils.putLog(context, title, response);
                        }
                    });
        } else if (http == HTTP.POST) {
            PostFormBuilder postFormBuilder = OkHttpUtils
                    .post()
                    .url(url);
            postFormBuilder.params(parameter);
            postFormBuilder
                    .addHeader("Authorization", "Bearer " + SPUtils.getString(context, "access_token", ""));
            final String title = WorkUtils.url2title(url);
            postFormBuilder
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            System.out.println("registertottotoonError========================="+e.getLocalizedMessage());
                            SDCardUtils.putLog(context, title, e.getMessage());
                            listener.onFail(what, arg, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            System.out.println("registertottotoonResponse========================="+response);
                            listener.onSucess(what, arg, response);
                            SDCardUtils.putLog(context, title, response);
                        }
                    });
        } else if (http == HTTP.FILE) {
            PostFormBuilder postFormBuilder = OkHttpUtils
                    .post()
                    .url(url);
            // Each parameter value is a local file path, uploaded as a multipart part whose field
            // name is the key and whose file name comes from url2title of the path; no plain text
            // fields are sent in this branch.
            for (String key : parameter.keySet()) {
                File file = new File(parameter.get(key));
                postFormBuilder
                        .addFile(key, WorkUtils.url2title(parameter.get(key)), file);
            }
            postFormBuilder
                    .addHeader("Authorization", "Bearer " + SPUtils.getString(context, "access_token", ""));
            final String title = WorkUtils.url2title(url);
            postFormBuilder
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SDCardUtils.putLog(context, title, e.getMessage());
                            listener.onFail(what, arg, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            listener.onSucess(what, arg, response);
                            SDCardUtils.putLog(context, title, response);
                        }
                    });
        } else if (http == HTTP.OBJECT) {
            // The object set through setObject is serialized with fastjson twice, once for this
            // log line and once for the body.
            Log.e("JSON-------->", "" + JSON.toJSONString(objectMap.get("key")));
            PostStringBuilder postStringBuilder = OkHttpUtils
                    .postString()
                    .url(url);
            postStringBuilder.addHeader("Authorization", "Bearer " + SPUtils.getString(context, "access_token", ""));
            // OBJECT and JSON send a raw UTF-8 JSON body and, unlike the other branches, write no
            // log entry through SDCardUtils.
            postStringBuilder
                    .content(JSON.toJSONString(objectMap.get("key")))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            listener.onFail(what, arg, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            listener.onSucess(what, arg, response);
                        }
                    });
        } else if (http == HTTP.JSON) {
            Log.e("JSON-------->", "" + jsonStr);
            PostStringBuilder postStringBuilder = OkHttpUtils
                    .postString()
                    .url(url);
            postStringBuilder
                    .addHeader("Authorization", "Bearer " + SPUtils.getString(context, "access_token", ""));
            // jsonStr is sent as given, with no check that it is valid JSON.
            postStringBuilder
                    .content(jsonStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            listener.onFail(what, arg, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            listener.onSucess(what, arg, response);
                        }
                    });
        } else {
            // Any other kind, such as PUT, PATCH, HEAD or DELETE, fails without a network call;
            // the failure is posted through the library's delivery executor rather than called
            // directly inside this method.
            OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(what, arg, http + " is not supported");
                }
            });
        }

    }

}
