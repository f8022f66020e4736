package activity.hand.com.handapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.app.Application;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.Backend;

/**
 * Runs each test against a fresh backend stand-in that the app's addresses are pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend server;
    protected Application app;

    @Before
    public void startServer() {
        server = Backend.start();
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // the push alias lives in the JPush stand-in: each test starts with this device bound to none
        JPushInterface.setAlias(app, "", (code, alias, tags) -> { });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, letting network callbacks in, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Idles until the requests in flight have answered: a short settle for negative checks. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the member in as a finished login leaves it: token and member info stored. */
    protected void loggedIn(String phone) {
        SPUtils.setString(app, "access_token", server.tokenFor(phone));
        SPUtils.setMemberInfo(app, JSON.parseObject(server.member(phone).toJSONString(), UserEntity.MemberPojo.class));
    }

    /** What another member does on their own phone: posts the JSON body (or none) to the backend as that member. */
    protected JSONObject asMember(String phone, String pathAndQuery, Object body) {
        Request request = new Request.Builder().url("http://203.0.113.10:8081/api/" + pathAndQuery)
                .header("Authorization", "Bearer " + server.tokenFor(phone))
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
