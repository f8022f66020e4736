package activity.hand.com.handapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.maning.library.zxing.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
        // Gives up after 500 rounds of idling plus a 10 ms sleep, about five seconds, and then
        // fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps only while the condition is still false, so a met condition returns without
            // delay.
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Checked once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Idles until the requests in flight have answered: a short settle for negative checks. */
    protected static void settle() {
        // Always runs 30 rounds, about 300 ms. It is meant for checks that something did not
        // happen, where there is no condition to wait for.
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
        // Runs synchronously on the test thread with its own client, outside the app's dispatcher,
        // so answered() never waits for it. A null body goes as the JSON literal null.
        Request request = new Request.Builder().url("http://203.0.113.10:8081/api/" + pathAndQuery)
                .header("Authorization", "Bearer " + server.tokenFor(phone))
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(body))).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** {@link #asMember}, asserting that the backend answered resultCode 0. */
    protected JSONObject asMemberOk(String phone, String pathAndQuery, Object body) {
        JSONObject reply = asMember(phone, pathAndQuery, body);
        // The whole reply is the failure message, so a non-zero resultCode shows what the backend
        // said.
        assertEquals(reply.toJSONString(), Integer.valueOf(0), reply.getInteger("resultCode"));
        return reply;
    }

    /** A JSON body of the key/value pairs, in their order. */
    protected static JSONObject body(Object... pairs) {
        // An ordered JSONObject keeps the keys in argument order. Pairs must alternate a String
        // key and a value: an odd count or a non-String key throws.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** Idles until every request the app has in flight has answered on the main looper. */
    protected static void answered() {
        // Only calls made through OkHttpUtils' client are counted.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // One more idle delivers callbacks that were posted after the last call had finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text the activity's text view of this id shows. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text the text view of this id under v shows. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types the text into the activity's edit text of this id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The intent the activity started next, asserted to be for the expected screen. */
    protected static Intent next(Activity from, Class<?> expected) {
        // Robolectric hands out each started intent once, so the next call sees the activity
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen the activity started next, as the system would, once its requests have answered. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        // setup() runs create, start and resume, and answered() then waits for the requests those
        // started.
        T a = Robolectric.buildActivity(type, next(from, type)).setup().get();
        answered();
        return a;
    }

    /** MainActivity with the tab of this label chosen, as the member taps it. */
    protected static MainActivity tab(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        // Clicks every child whose label matches, with no break. Every child of main_tabs must be
        // a TextView.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        return main;
    }

    /** Taps the scan button, types the text into the scanner and hands its result back to the activity. */
    protected static void scan(Activity from, View button, String text) {
        button.performClick();
        Intent capture = next(from, CaptureActivity.class);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // Relies on the scanner's layout: its first view holds the text field at child 0 and the
        // confirm button at child 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(text);
        screen.getChildAt(1).performClick();
        // Delivers the scanner's result to the starting activity, as onActivityResult would after
        // the scanner closes.
        shadowOf(from).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The index of the list's row whose view of this id shows the text. */
    protected static int rowShowing(ListView list, int id, String text) {
        // Only rows laid out as children are searched; rows scrolled out of view are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits for the dialog asking this and presses its positive button. */
    protected static void answer(String message) {
        // Waits until the latest dialog is showing with exactly this message, so older dialogs are
        // ignored.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the digits on the pay-password pad that is showing. */
    protected void typePayPassword(String digits) {
        // Needs the pay-password popup to be the latest popup window. Each digit clicks every key
        // labelled with it.
        ViewGroup keys = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pay_pwd_keys);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) {
                    keys.getChildAt(i).performClick();
                }
            }
        }
    }

    /** Puts the contact in the phone's contacts (a {@link Contacts} provider the test has set up). */
    protected void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        // Reaches the Contacts provider only if the test registered it under the contacts
        // authority, as ContactsTest does.
        app.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /** The phone's contacts provider: serves the rows put in through the ContentResolver. */
    public static class Contacts extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows keep insertion order. The returned id is the row count, so the first insert
            // gets id 1.
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort are ignored, so every row comes back. Columns a row
            // lacks read as null. A null projection throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
