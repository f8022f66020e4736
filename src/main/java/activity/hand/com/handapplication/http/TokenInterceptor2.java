/*
 * OkHttp interceptor that, on a 401 response, asks getNewToken for a token and repeats the
 * original request once with it. getNewToken queues an asynchronous refresh through the shared
 * HttpRequest singleton and returns at once. The token it returns is therefore the one stored by
 * an earlier completed refresh, or null before any has completed; the token fetched now reaches
 * the field and preferences only later. A refresh failure whose message contains "400" logs the
 * user out of the IM service and opens RegisterActivity.
 */
package activity.hand.com.handapplication.http;

import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.bean.LoginPojo;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.jpush.BindService;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor2 implements Interceptor {

    /**
     * Access token from the most recent successful refresh; the refresh callback writes it and
     * getNewToken reads it.
     */
    private String string;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        System.out.println("responseresponsecodechain==========");
        if (isTokenExpired(response)) {
            String newToken = getNewToken();
            Request newRequest = chain
                    .request()
                    .newBuilder()
                    .header("Authorization", "Bearer " + newToken)
                    .build();
            // The retry is returned whatever its status; a null token sends the header "Bearer
            // null".
            response = chain.proceed(newRequest);
        }
        return response;
    }

    private boolean isTokenExpired(Response response) {
        System.out.println("responseresponsecode=========="+response.code());
        return response.code() == 401;
    }

    private String getNewToken() {
        // These go into the singleton's shared map, so anything set there and not yet sent goes
        // out with this refresh and is then cleared.
        HttpRequest.intance().setParameter("grant_type", "refresh_token");
        HttpRequest.intance().setParameter("client_id", "YOUR_CLIENT_ID");
        HttpRequest.intance().setParameter("client_secret", "YOUR_CLIENT_SECRET");
        HttpRequest.intance().setParameter("refresh_token", SPUtils.getString(MyApplication.getContext(), "refresh_token", ""));
        HttpRequest.intance().getRequest(MyApplication.getContext(), HTTP.POST, 1, "http://203.0.113.10:8081/OAuth/Token", new OnRequestListener() {
            @Override
            public void onFail(int what, int arg, String message) {
                System.out.println("11111OkGoOkGoOkGo=========="+message);
                // Only failures whose message contains "400" end the session; other failures are
                // just printed.
                if (message.contains("400")){
                    tuichu();
                    Intent intent = new Intent(MyApplication.getContext(), RegisterActivity.class);
                    // Starting an activity from the application context, outside any activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            }

            @Override
            public void onSucess(int what, int arg, String result) {
                System.out.println("11111OkGoOkGoOkGo==========");
                // what 1 is the value passed with this refresh request above.
                if (what == 1) {
                    LoginPojo pojo = JSON.parseObject(result, LoginPojo.class);
                    // Token fields are saved only when the body parses and resultCode is 0;
                    // otherwise the field keeps its earlier value.
                    if (pojo != null && pojo.getResultCode() == 0) {
                        SPUtils.setString(MyApplication.getContext(), "access_token", pojo.getAccess_token());
                        SPUtils.setString(MyApplication.getContext(), "token_type", pojo.getToken_type());
                        SPUtils.setString(MyApplication.getContext(), "expires_in", pojo.getExpires_in());
                        SPUtils.setString(MyApplication.getContext(), "refresh_token", pojo.getRefresh_token());
                        SPUtils.setString(MyApplication.getContext(), "TIME", DateUtils.getCurrentTime());
                        string = pojo.getAccess_token();
                    }
                }
            }
        });
        return string;
    }

    /**
     * Logs the stored member out of the IM kit; on success it broadcasts the
     * "com.bingding.jpushout" action and stops BindService, while progress and errors are only
     * printed.
     */
    private void tuichu() {
        final YWIMKit mIMKit;
        final String userID = SPUtils.getMemberInfo(MyApplication.getContext()).getId();
        mIMKit =  YWAPI
                    .getIMKitInstance(userID, "YOUR_APP_KEY");
            mIMKit
            .getLoginService()
            .logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    Intent intent = new Intent();
                    intent.setAction("com.bingding.jpushout");
                    MyApplication.getContext().sendBroadcast(intent);
                    Intent mintent = new Intent(MyApplication.getContext(), BindService.class);
                    MyApplication.getContext().stopService(mintent);
                }

                @Override
                public void onProgress(int arg0) {
                    System.out.println("tuichutuichu===============22222");
                }

                @Override
                public void onError(int errCode, String des) {
                    System.out.println("tuichutuichu===============3333"+des);
                }
            });
    }

}
