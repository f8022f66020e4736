package activity.hand.com.handapplication.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * Requests go out through HttpRequest / OkHttp2_6_2 with the app's own addresses and come back from
 * the backend stand-in on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final String MEMBER_INFO = "http://203.0.113.10:8081/api/MemberInfo/Memberinfo";
    private Backend server;
    private Context context;

    @Before
    public void setUp() {
        server = Backend.start();
        server.useAsProxy();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the request and idles the main looper until the listener hears back. */
    public static Reply send(Context context, HTTP http, String url) throws InterruptedException {
        Reply reply = new Reply();
        HttpRequest.intance().getRequest(context, http, 7, url, reply);
        for (int i = 0; i < 500 && reply.body == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from " + url, reply.body);
        assertEquals(7, reply.what);
        return reply;
    }

    @Test
    public void loginThenBearerRequestSucceedsOnMainLooper() throws Exception {
        HttpRequest.intance().setParameter("grant_type", "password");
        HttpRequest.intance().setParameter("username", "13800000001");
        HttpRequest.intance().setParameter("password", "123456");
        Reply token = send(context, HTTP.POST, "http://203.0.113.10:8081/OAuth/Token");
        assertTrue(token.ok);
        SPUtils.setString(context, "access_token", JSON.parseObject(token.body).getString("access_token"));

        Reply member = send(context, HTTP.GET, MEMBER_INFO);
        assertTrue(member.ok);
        assertTrue(member.onMainThread);
        assertEquals("13800000001", JSON.parseObject(member.body).getJSONObject("data").getString("phone"));
    }

    @Test
    public void refusedTokenAndUnknownPathFail() throws Exception {
        SPUtils.setString(context, "access_token", "not-a-token");
        Reply refused = send(context, HTTP.GET, MEMBER_INFO);
        assertTrue(!refused.ok && refused.body.contains("401"));

        Reply unknown = send(context, HTTP.POST, "http://203.0.113.1:8081/api/No/Such");
        assertTrue(!unknown.ok && unknown.body.contains("404"));
    }

    public static class Reply implements OnRequestListener {
        public int what;
        public boolean ok;
        public boolean onMainThread;
        public String body;

        @Override
        public void onSucess(int requestId, int resultCode, String result) {
            done(requestId, true, result);
        }

        @Override
        public void onFail(int requestId, int resultCode, String result) {
            done(requestId, false, result);
        }

        private void done(int requestId, boolean success, String result) {
            what = requestId;
            ok = success;
            body = String.valueOf(result);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }
}
