/*
 * Drives the password-recovery, pay-password and settings screens through Robolectric, checking
 * both what each screen shows (toasts, dialogs, labels, started intents) and what the inherited
 * server object then holds (stored passwords, pay password, feedback). Each test builds the next
 * activity itself from the intent the previous screen started, so the flow between screens is
 * checked through intent contents and not through a real back stack. Assertions that depend on a
 * network reply come only after one of the inherited waiting helpers, such as waitFor or answered.
 */
package activity.hand.com.handapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.hand.com.handapplication.AppTest;
import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends AppTest {

    @Test
    public void forgottenPasswordIsResetWithSmsCodeAndNewOneLogsIn() {
        // This member's stored password starts as "abc123", which the assertion after the
        // mismatched attempt relies on.
        String phone = "13800000002";
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        type(forget, R.id.f_edit_number, phone);
        forget.findViewById(R.id.fget_auth_btn).performClick();
        answered();
        // The code typed is the one the server last issued for this phone, so the reset passes the
        // SMS check without a real message.
        type(forget, R.id.f_edit_code, server.lastSmsCode(phone));

        // The two fields differ on purpose: the click must produce the mismatch toast and leave
        // the stored password untouched, which the check after settle() confirms.
        type(forget, R.id.et_fpwd1, "new111");
        type(forget, R.id.et_fpwd2, "new222");
        forget.findViewById(R.id.flogin_text).performClick();
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("abc123", server.member(phone).getString("password"));

        // Correcting only the second field makes both fields "new111", so the same click now
        // finishes the screen and changes the stored password.
        type(forget, R.id.et_fpwd2, "new111");
        forget.findViewById(R.id.flogin_text).performClick();
        waitFor(forget::isFinishing);
        assertEquals("new111", server.member(phone).getString("password"));
        Intent toLogin = next(forget, LoginActivity.class);
        // The login screen must start a fresh task with the old stack cleared, so Back cannot
        // return to the reset form.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());

        // The old password must now be refused with the mismatch toast and the login screen must
        // stay open; only the new one finishes it and starts MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pass, "abc123");
        login.findViewById(R.id.login_text).performClick();
        waitFor(() -> "用户名密码不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());

        type(login, R.id.login_pass, "new111");
        login.findViewById(R.id.login_text).performClick();
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
    }

    @Test
    public void failedOrEmptyCodeRepliesLeaveTheCodeButtonUsable() {
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        TextView getCode = forget.findViewById(R.id.fget_auth_btn);
        type(forget, R.id.f_edit_number, "13800000002");
        // The next SMS-code reply is a 200 with an empty body, which the screen must treat as a
        // failure and leave the button enabled for a retry.
        server.answerNext("/api/Sms/LoginValicode", 200, "");
        getCode.performClick();
        answered();
        assertEquals("获取验证码失败", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        // With the server stopped the request fails at the network level, giving a different
        // toast, and the button must still stay enabled.
        server.stop();
        getCode.performClick();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void payPasswordIsSetThenResetWithSmsCode() {
        String phone = "13800000002";
        // This member has no pay password yet, which is why the set_pwd row first shows a dialog
        // asking to set one.
        loggedIn(phone);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        answered();

        setting.findViewById(R.id.set_pwd).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先设置支付密码", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work queued by the dialog click, so the started-for-result
        // intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult forResult = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(666, forResult.requestCode);
        assertEquals(SettingZhifuPwdActivity.class.getName(), forResult.intent.getComponent().getClassName());

        SettingZhifuPwdActivity set = Robolectric.buildActivity(SettingZhifuPwdActivity.class, forResult.intent)
                .setup().get();
        type(set, R.id.et_zhifu, "112233");
        set.findViewById(R.id.zhifu_tijiao).performClick();
        waitFor(set::isFinishing);
        assertEquals("112233", server.member(phone).getString("balancepwd"));

        // The result is handed back by hand. Once a pay password exists, the same set_pwd row
        // opens ResetPwdActivity instead of the dialog.
        shadowOf(setting).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        answered();
        setting.findViewById(R.id.set_pwd).performClick();
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next(setting, ResetPwdActivity.class))
                .setup().get();
        reset.findViewById(R.id.huoqu).performClick();
        answered();
        type(reset, R.id.code, server.lastSmsCode(phone));
        // Both new-password fields hold the same value, so the reset is accepted and balancepwd on
        // the server becomes "778899".
        type(reset, R.id.xinmima, "778899");
        type(reset, R.id.zhuangtai, "778899");
        reset.findViewById(R.id.reset_text).performClick();
        waitFor(reset::isFinishing);
        assertEquals("778899", server.member(phone).getString("balancepwd"));
    }

    @Test
    public void settingsClearCacheCallServiceCheckUpdateShowAboutAndSendFeedback() throws Exception {
        // 2048 bytes in the cache directory should read as "2.0KB" (2048 / 1024 = 2.0). After
        // clearing, the label must read "0.0Byte" and the file must be gone.
        File cached = new File(app.getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        loggedIn("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.0KB", text(setting, R.id.tv_clear));
        answered();
        setting.findViewById(R.id.set_clear).performClick();
        assertEquals("0.0Byte", text(setting, R.id.tv_clear));
        assertFalse(cached.exists());

        setting.findViewById(R.id.set_tel).performClick();
        assertEquals("4000000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer("4000000001");
        // The call button requests CALL_PHONE with request code 1. The test grants the permission
        // and then delivers the permission result itself, after which an ACTION_CALL intent to the
        // shown number must start.
        assertEquals(1, shadowOf(setting).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        setting.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000001", call.getDataString());

        // With the default reply the version check reports the app as current. A queued reply with
        // V 2 instead shows a dialog naming "1.1", and confirming it opens the ApkAddress from
        // that reply.
        setting.findViewById(R.id.set_check).performClick();
        answered();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        server.answerNext("/api/App/Version", 200,
                "{\"resultCode\":0,\"data\":{\"V\":2,\"ApkVName\":\"1.1\",\"ApkAddress\":\"http://203.0.113.10:8081/a.apk\"}}");
        setting.findViewById(R.id.set_check).performClick();
        answered();
        answer("1.1");
        assertEquals("http://203.0.113.10:8081/a.apk", shadowOf(setting).getNextStartedActivity().getDataString());

        setting.findViewById(R.id.set_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(setting, AboutUsActivity.class))
                .setup().get();
        // Searches only the direct children of the layout root for a TextView whose whole text is
        // the app name; |= keeps the flag true once any child matches.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        boolean named = false;
        for (int i = 0; i < page.getChildCount(); i++) {
            named |= page.getChildAt(i) instanceof TextView
                    && "HandApplication".equals(((TextView) page.getChildAt(i)).getText().toString());
        }
        assertTrue(named);
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        // Submitting feedback must finish the screen, and the server's feedback must then contain
        // the typed text.
        setting.findViewById(R.id.set_feed).performClick();
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, next(setting, FeedActivity.class)).setup().get();
        type(feed, R.id.content_et, "希望增加夜宵店铺");
        feed.findViewById(R.id.tijiao_text).performClick();
        waitFor(feed::isFinishing);
        assertTrue(server.feedback().contains("希望增加夜宵店铺"));
    }
}
