/*
 * Process-wide entry point that collects form parameters, a body object or a JSON string across
 * setter calls, then hands them to a fresh OkHttp2_6_2 for each request. Callers set values first,
 * then call getRequest, and the shared state is cleared right after dispatch so the next request
 * starts empty. Downloads bypass that state, and clearRequest cancels calls by the context they
 * were tagged with.
 */
package activity.hand.com.handapplication.http;

import activity.hand.com.handapplication.http.interfaces.OnProgressListener;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private Map<String, String> parameter = new HashMap<>();
    private Map<String, Object> objectHashMap = new HashMap<>();
    private static HttpRequest request = null;
    private String jsonStr = "";

    /**
     * Creates the single instance lazily on the first call; later calls return the same object, so
     * parameters set by one caller are visible to any other.
     */
    public static HttpRequest intance(){
        if (request == null){
            request = new HttpRequest();
        }
        return request;
    }

    private HttpRequest(){

    }

    /**
     * Same as the overload below, with arg fixed at 0.
     */
    public void getRequest(Context context, HTTP http, int what, String url, OnRequestListener listener){
        OkHttp2_6_2 okHttp = new OkHttp2_6_2();
        okHttp.okHttp(context, http, what, 0, url, parameter, objectHashMap, jsonStr, listener);
        clearParameter();
    }

    public void getRequest(Context context, HTTP http, int what, int arg, String url, OnRequestListener listener){
        OkHttp2_6_2 okHttp = new OkHttp2_6_2();
        okHttp.okHttp(context, http, what, arg, url, parameter, objectHashMap, jsonStr, listener);
        clearParameter();
    }

    public void downLoadFile(Context context, int id, String fileName, String url, OnProgressListener listener){
        OkHttp2_6_2 okHttp = new OkHttp2_6_2();
        okHttp.downLoadFile(id, fileName, url, listener);
    }

    public void downLoadPhoto(Context context, String fileName, String url){
        OkHttp2_6_2 okHttp = new OkHttp2_6_2();
        okHttp.downLoadPhoto(context, fileName, url);
    }

    public void setParameter(String key, String value){
        parameter.put(key, value);
    }

    public void setObject(Object object){
        // Stored under the fixed key "key", which the OBJECT branch of OkHttp2_6_2 reads back; a
        // second call before sending replaces the first object.
        objectHashMap.put("key", object);
    }

    public void setJsonStr(String str){
        jsonStr = str;
    }

    public void clearParameter(){
        parameter.clear();
        objectHashMap.clear();
        // jsonStr ends as null here, not the empty string it starts with.
        jsonStr = null;
    }

    /**
     * Cancels every pending call tagged with this context; okHttp tags GET, POST, FILE, OBJECT and
     * JSON requests with the context passed to getRequest.
     */
    public void clearRequest(Context context){
        OkHttpUtils
                .getInstance()
                .cancelTag(context);
    }
}
