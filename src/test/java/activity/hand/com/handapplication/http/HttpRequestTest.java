/*
 * Exercises the HTTP layer end to end: requests go through the HttpRequest singleton and come back
 * through an OnRequestListener that records the request id, success flag, body and calling thread.
 * The login tests use the password grant and store the returned token in SPUtils, and later
 * requests are expected to pick it up from there. Form parameters and JSON bodies are set on the
 * shared singleton before getRequest, so they must be set just before the request they belong to.
 */
package activity.hand.com.handapplication.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Requests go out through HttpRequest / OkHttp2_6_2 with the app's own addresses and come back from
 * the backend stand-in on the main looper.
 */
public class HttpRequestTest extends AppTest {
    /**
     * Member-info endpoint, used as the bearer-protected target by every test here.
     */
    private static final String MEMBER_INFO = "http://203.0.113.10:8081/api/MemberInfo/Memberinfo";

    /** Sends the request and idles the main looper until the listener hears back. */
    private Reply send(HTTP http, String url) {
        Reply reply = new Reply();
        // The request id 7 is handed back to the listener, and the assertion after the wait checks
        // that the same id arrives.
        HttpRequest.intance().getRequest(app, http, 7, url, reply);
        // body becomes non-null once either callback runs, because done turns even a null result
        // into the text "null" through String.valueOf.
        waitFor(() -> reply.body != null);
        assertEquals(7, reply.what);
        return reply;
    }

    @Test
    public void loginThenBearerRequestSucceedsOnMainLooper() {
        // These three parameters make up a password-grant token request; the singleton holds them
        // until the POST below sends them.
        HttpRequest.intance().setParameter("grant_type", "password");
        HttpRequest.intance().setParameter("username", "13800000001");
        HttpRequest.intance().setParameter("password", "123456");
        Reply token = send(HTTP.POST, "http://203.0.113.10:8081/OAuth/Token");
        assertTrue(token.ok);
        // Storing the access token under this key is what lets the following GET be authorized.
        SPUtils.setString(app, "access_token", JSON.parseObject(token.body).getString("access_token"));

        Reply member = send(HTTP.GET, MEMBER_INFO);
        assertTrue(member.ok);
        // The listener must be called on the main looper's thread, not on a network thread.
        assertTrue(member.onMainThread);
        // The member record is nested under data and carries the phone number that was used to log
        // in.
        assertEquals("13800000001", JSON.parseObject(member.body).getJSONObject("data").getString("phone"));
    }

    @Test
    public void refusedTokenOrMethodFails() {
        // A malformed access token is refused with 401, and the failure body is expected to
        // contain that status.
        SPUtils.setString(app, "access_token", "not-a-token");
        Reply refused = send(HTTP.GET, MEMBER_INFO);
        assertTrue(!refused.ok && refused.body.contains("401"));
        // A PUT to this endpoint must also end in onFail.
        assertFalse(send(HTTP.PUT, MEMBER_INFO).ok);
    }

    @Test
    public void clearRequestCancelsTheContextsRequests() {
        loggedIn("13800000001");
        Reply get = new Reply();
        Reply json = new Reply();
        synchronized (server) { // the backend answers nothing until the requests are cleared
            HttpRequest.intance().getRequest(app, HTTP.GET, 7, MEMBER_INFO, get);
            // The JSON body is set just before the HTTP.JSON request that sends it.
            HttpRequest.intance().setJsonStr("{}");
            HttpRequest.intance().getRequest(app, HTTP.JSON, 7, MEMBER_INFO, json);
            // Clearing while the server is held guarantees that both calls are still in flight
            // when they are cancelled.
            HttpRequest.intance().clearRequest(app);
        }
        waitFor(() -> get.body != null && json.body != null);
        // Cancelled calls still report through onFail, so both listeners receive a body and
        // neither reports success.
        assertFalse(get.ok || json.ok);
    }

    @Test
    public void tokenInterceptorKeepsTokensWhenRefreshFailsAndRetriesWithNewOnes() throws IOException {
        // A bare OkHttp client with only TokenInterceptor, bypassing HttpRequest, so the
        // interceptor's handling of a 401 is tested on its own.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
        Request stale = new Request.Builder().url(MEMBER_INFO).header("Authorization", "Bearer stale").build();
        SPUtils.setString(app, "refresh_token", "not-a-token");
        // When the refresh fails, the original 401 is passed through and the stored refresh token
        // is left unchanged.
        assertEquals(401, client.newCall(stale).execute().code());
        assertEquals("not-a-token", SPUtils.getString(app, "refresh_token", ""));

        HttpRequest.intance().setParameter("grant_type", "password");
        HttpRequest.intance().setParameter("username", "13800000001");
        HttpRequest.intance().setParameter("password", "123456");
        String refresh = JSON.parseObject(send(HTTP.POST, "http://203.0.113.10:8081/OAuth/Token").body).getString("refresh_token");
        SPUtils.setString(app, "refresh_token", refresh);
        // With a real refresh token, the interceptor refreshes, retries the stale request to a
        // 200, and replaces the stored refresh token with a new one.
        assertEquals(200, client.newCall(stale).execute().code());
        assertNotEquals(refresh, SPUtils.getString(app, "refresh_token", refresh));
    }

    /**
     * Both callbacks funnel into done, so the fields always describe whichever callback ran last.
     */
    private static class Reply implements OnRequestListener {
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
            // Compared at callback time to record which thread delivered the result.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }
}
