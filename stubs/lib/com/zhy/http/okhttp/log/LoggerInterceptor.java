// Stand-in for okhttputils 2.6.2's LoggerInterceptor: logs each request and response with
// android.util.Log and passes them on unchanged (the response body is only peeked).
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e(tag, request.method() + " " + request.url() + "\n" + request.headers());
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.e(tag, "requestBody : " + buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.e(tag, "code : " + response.code() + " " + response.request().url());
        // Logs the body of every text response, while the library's one-argument constructor
        // leaves response bodies unlogged.
        if (response.body() != null && isText(response.body().contentType())) {
            Log.e(tag, "responseBody : " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String s = type.toString();
        return type.type().equals("text") || s.contains("json") || s.contains("xml") || s.contains("form-urlencoded");
    }
}
