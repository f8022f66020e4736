/*
 * Drives login, sign-up and logout end to end through the real activities and the backend held in
 * server. After each step the tests check the toasts, the progress dialogs, the token and member
 * info stored by SPUtils, the IM login state and the push alias. The @Before step clears the IM
 * session and the alias, which are static and would otherwise carry over from one test to the
 * next. PHONE logs in with 123456, ID is the IM user that login is checked under, and ALIAS is the
 * push alias expected afterwards.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.jpush.BindService;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWLoginService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {
    private static final String PHONE = "13800000001";
    private static final String ID = "6f1c2a9e-3b7d-4c58-9e21-0a5d7f3b1c01";
    /**
     * Spelled as ID without its hyphens, after a leading Q.
     */
    private static final String ALIAS = "Q6f1c2a9e3b7d4c589e210a5d7f3b1c01";

    private LoginActivity login;

    /**
     * Each call looks up the login service of the IM kit keyed by ID, so every isLoggedIn check
     * reads that same kit.
     */
    private static IYWLoginService im() {
        return YWAPI.getIMKitInstance(ID, "YOUR_APP_KEY").getLoginService();
    }

    /** The IM kits and the push alias live in static stand-ins: start each test logged out of both. */
    @Before
    public void loggedOutOfStandIns() {
        // The outcome is discarded; the test only needs the kit not to be logged in when it
        // begins.
        im().logout(new IWxCallback() {
            public void onSuccess(Object... result) { }
            public void onError(int code, String message) { }
            public void onProgress(int progress) { }
        });
        // An empty alias replaces any alias left by an earlier test; idling the main looper then
        // runs callbacks queued by both calls before the test body.
        JPushInterface.setAlias(app, "", (code, alias, tags) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login screen and creates the BindService it asks for, as the system would. */
    private void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric records started services without running them, so the recorded intent is
        // checked to name BindService and is then used to create it.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BindService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BindService.class, service).create();
    }

    /**
     * Each call overwrites whatever the previous submit typed into both fields.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pass)).setText(password);
        login.findViewById(R.id.login_text).performClick();
    }

    @Test
    public void logInWithPassword() {
        openLogin();
        // An empty password is refused locally with a toast, and no progress dialog is shown.
        submit(PHONE, "");
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        submit(PHONE, "wrong1");
        // A wrong password comes back as a mismatch toast and must leave neither a token nor
        // member info stored.
        waitFor(() -> "用户名密码不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtils.getString(app, "access_token", null));
        assertNull(SPUtils.getMemberInfo(app));

        submit(PHONE, "123456");
        waitFor(login::isFinishing);
        // Idling lets callbacks posted while the screen finished run before the IM and alias
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(SPUtils.getString(app, "access_token", null));
        assertEquals(PHONE, SPUtils.getMemberInfo(app).getPhone());
        assertTrue(im().isLoggedIn());
        assertEquals(ALIAS, JPushInterface.getCurrentAlias());
        // A successful login finishes the screen and opens MainActivity.
        next(login, MainActivity.class);
    }

    @Test
    public void signUpWithSmsCode() {
        String phone = "13900000009";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.get_auth_btn);
        EditText code = register.findViewById(R.id.et_phone_code);
        ((EditText) register.findViewById(R.id.et_phone_num)).setText(phone);
        // The button is disabled at once and stays disabled while its text counts down in digits.
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        waitFor(() -> getCode.getText().toString().matches("\\d+"));
        assertFalse(getCode.isEnabled());
        // The code the backend issued for this phone; later submits reuse or alter it.
        String sent = server.lastSmsCode(phone);
        assertNotNull(sent);

        code.setText(sent);
        register.findViewById(R.id.login_text).performClick();
        // With the agreement box unchecked, the submit is refused locally with a toast and no
        // dialog.
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        register.findViewById(R.id.yonghu).performClick();
        // The link only records the intent, so AgreementActivity is built from it to check the
        // text it shows.
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        String text = ((TextView) shown.findViewById(R.id.text_agreem)).getText().toString();
        assertTrue(text, text.startsWith("用户协议") && text.contains("欢迎使用本应用"));

        ((CheckBox) register.findViewById(R.id.tt_checkbox)).setChecked(true);
        // A code that always differs from the sent one: parse, add 1, wrap within six digits and
        // pad, e.g. 004217 gives 4218, printed as 004218, and 999999 wraps to 000000.
        code.setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        register.findViewById(R.id.login_text).performClick();
        // The backend rejects the wrong code with invalid_grant, shown as a toast, and no member
        // is created for the phone.
        waitFor(() -> "invalid_grant".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.member(phone));

        code.setText(sent);
        register.findViewById(R.id.login_text).performClick();
        // With the right code the member is created and logged in, and the screen finishes into
        // MainActivity.
        waitFor(register::isFinishing);
        assertNotNull(server.member(phone));
        assertNotNull(SPUtils.getString(app, "access_token", null));
        assertEquals(phone, SPUtils.getMemberInfo(app).getPhone());
        next(register, MainActivity.class);
    }

    @Test
    public void failedCodeRequestsAndBadTokenRepliesLeaveSignUpUsable() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.get_auth_btn);
        type(register, R.id.et_phone_num, PHONE);
        // A 502 with an HTML body must give the network-failure toast and leave the button enabled
        // for a retry.
        server.answerNext("/api/Sms/LoginValicode", 502, "<html>Bad Gateway</html>");
        getCode.performClick();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        // A 200 with an empty body is not a usable reply: it gives the fetch-failed toast and
        // again leaves the button enabled.
        server.answerNext("/api/Sms/LoginValicode", 200, "");
        getCode.performClick();
        waitFor(() -> "获取验证码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
        // This third request is expected to issue a real code; the test waits until the backend
        // holds one for PHONE.
        getCode.performClick();
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        answered();
        type(register, R.id.et_phone_code, server.lastSmsCode(PHONE));
        ((CheckBox) register.findViewById(R.id.tt_checkbox)).setChecked(true);

        // A failed token request must close the progress dialog; an empty 200 reply then gives the
        // login-failed toast, closes the dialog and keeps the screen open.
        server.answerNext("/OAuth/Token", 502, "<html>Bad Gateway</html>");
        register.findViewById(R.id.login_text).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.answerNext("/OAuth/Token", 200, "");
        register.findViewById(R.id.login_text).performClick();
        waitFor(() -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
    }

    @Test
    public void logOut() {
        openLogin();
        submit(PHONE, "123456");
        waitFor(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        // Both must be set here, so the logout below has an alias and an IM session to clear.
        assertEquals(ALIAS, JPushInterface.getCurrentAlias());
        assertTrue(im().isLoggedIn());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        setting.findViewById(R.id.set_out_text).performClick();
        waitFor(setting::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(im().isLoggedIn());
        assertNull(SPUtils.getString(app, "access_token", null));
        assertNull(SPUtils.getMemberInfo(app));
        // Logout finishes with result code 110 and a name extra, clears the alias to null, and is
        // recorded as stopping BindService.
        assertEquals(110, shadowOf(setting).getResultCode());
        assertEquals("用户登录", shadowOf(setting).getResultIntent().getStringExtra("name"));
        assertNull(JPushInterface.getCurrentAlias());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(BindService.class.getName(), stopped.getComponent().getClassName());
    }
}
