/*
 * OkHttp interceptor that reacts to a 401 response by fetching a new access token with the stored
 * refresh token. It saves the returned token set to preferences and repeats the original request
 * once with the new bearer header. If the refresh fails, the original 401 response is returned.
 */
package activity.hand.com.handapplication.http;

import activity.hand.com.handapplication.bean.LoginPojo;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        System.out.println("response.code============="+response.code());
        if (isTokenExpired(response)) {
            System.out.println("loggggg============自动刷新Token,然后重新请求数据");
            getNewToken();

            // A fresh client with no interceptors, so the refresh call does not re-enter this
            // method.
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody
                    .Builder()
                    .add("grant_type", "refresh_token")
                    .add("client_id", "YOUR_CLIENT_ID")
                    .add("client_secret", "YOUR_CLIENT_SECRET")
                    .add("refresh_token", SPUtils.getString("refresh_token", ""))
                    .build();
            Request request1 = new Request
                    .Builder()
                    .url("http://203.0.113.10:8081/OAuth/Token")
                    .post(formBody)
                    .addHeader("Authorization", "Bearer " + SPUtils.getString("access_token", ""))
                    .build();
            Response response1 = client.newCall(request1).execute();
            String string = response1.body().string();
            System.out.println("httphttphttphttphttp"+response1.code());
            // A non-2xx refresh leaves pojo null, and the caller then receives the original 401
            // response.
            LoginPojo pojo = response1.isSuccessful() ? JSON.parseObject(string, LoginPojo.class) : null;
            if (pojo == null) {
                return response;
            }
            SPUtils.setString("access_token", pojo.getAccess_token());
            SPUtils.setString("token_type", pojo.getToken_type());
            SPUtils.setString("expires_in", pojo.getExpires_in());
            SPUtils.setString("refresh_token", pojo.getRefresh_token());
            SPUtils.setString("TIME", DateUtils.getCurrentTime());
            System.out.println("newToken============自动刷新Token,然后重新请求数据");
            // 用新的token重新发送原请求
            response.close();
            // The 401 response is closed first to free its body, and header() replaces any
            // Authorization already on the request. A second 401 is returned as is, with no
            // further refresh.
            response = chain.proceed(request
                    .newBuilder()
                    .header("Authorization", "Bearer " + pojo.getAccess_token())
                    .build());
        }
        return response;
    }

    private boolean isTokenExpired(Response response) {
        return response.code() == 401;
    }

    private String getNewToken() {
        return "";
    }
}
