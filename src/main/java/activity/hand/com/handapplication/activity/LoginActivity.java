/*
 * Signs a user in through three requests that must succeed in order. The login button posts a
 * password grant with the phone number and password (request id 0). On result code 0 the tokens,
 * the current time and the phone number are saved through SPUtils, and member info is requested
 * (request id 1). On that success the member data, two extra result fields and the islogin flag
 * are stored, and loginHuanXin signs into the IM kit with the member's id and chat password. Only
 * IM success broadcasts "com.bingding.jpush", closes the loading dialog and opens MainActivity in
 * a fresh task; the dialog stays up from the button tap until a failure branch or the IM result.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.action.LoginSampleHelper;
import activity.hand.com.handapplication.action.UserProfileSampleHelper;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.LoginPojo;
import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.RegularUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.jpush.BindService;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;

public class LoginActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {
    private TextInputLayout phone_tl;
    private EditText login_pass, login_phone;
    private TextView login, forget_pass,register;
    private ImageView login_back;
    /**
     * Copy of the stored userName, read back once member info arrives.
     */
    private String name;
    private View view;
    @Override
    public void findViewById() {
        login_back = (ImageView) findViewById(R.id.login_back);
        phone_tl = (TextInputLayout) findViewById(R.id.phone_tl);
        login_pass = (EditText) findViewById(R.id.login_pass);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login = (TextView) findViewById(R.id.login_text);
        forget_pass = (TextView) findViewById(R.id.forget_pass);
        register = (TextView) findViewById(R.id.login_register);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_login,null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        // BindService is started as soon as the screen opens, before any login attempt.
        Intent intent = new Intent(this, BindService.class);
        startService(intent);
    }

    @Override
    public void setListener() {
        login_back.setOnClickListener(this);
        login.setOnClickListener(this);
        forget_pass.setOnClickListener(this);
        register.setOnClickListener(this);
        // When the field loses focus, an empty or invalid number shows a toast and clears the
        // field; when it gains focus, the error state is switched off.
        login_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(login_phone.getText().toString())
                            && RegularUtils.isPhone(login_phone.getText().toString())) {
                        phone_tl.setErrorEnabled(false);
                    } else {
                        Toast.makeText(LoginActivity.this, "手机号有误", Toast.LENGTH_SHORT).show();
                        login_phone.setText("");
                    }
                } else {
                    phone_tl.setErrorEnabled(false);
                }
            }
        });
        // Prefills the phone with the userName saved by the last successful token reply, or "" the
        // first time.
        login_phone.setText(SPUtils.getString(this, "userName", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_text:
                // Only checks that both fields are non-empty; the phone format is checked by the
                // focus listener.
                if (!TextUtils.isEmpty(login_phone.getText().toString()) &&
                        !TextUtils.isEmpty(login_pass.getText().toString())) {
                    showLoading("正在登陆");
                    // All parameters are staged on the shared HttpRequest instance and sent
                    // together by getRequest with request id 0.
                    HttpRequest.intance().setParameter("grant_type", "password");
                    HttpRequest.intance().setParameter("client_id", "YOUR_CLIENT_ID");
                    HttpRequest.intance().setParameter("client_secret", "YOUR_CLIENT_SECRET");
                    HttpRequest.intance().setParameter("username", login_phone.getText().toString());
                    HttpRequest.intance().setParameter("password", login_pass.getText().toString());
                    HttpRequest.intance().setParameter("type", "2");
                    HttpRequest.intance().getRequest(LoginActivity.this, HTTP.POST, 0, "http://203.0.113.10:8081/OAuth/Token", LoginActivity.this);
                }else{
                    Toast.makeText(this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.forget_pass:
                startActivity(new Intent(LoginActivity.this,ForgetPassActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                break;
            case R.id.login_back:
                finish();
                break;
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        cancelLoading();
        // A null message always falls to the generic network failure toast.
        if (message != null) {
            System.out.println("dengluXINXI=================" + message);
            if (requestId == 0) {
                // For the token request, any message containing "400" is shown as a credential
                // mismatch; other text, or any other request id, gives the generic network failure
                // toast.
                if (message.contains("400")) {
                    Toast.makeText(this, "用户名密码不匹配", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSucess(int requestId, int code, String message) {
        // Token reply; the dialog stays open on success because the member info request follows.
        if (requestId == 0) {
            System.out.println("denglu=================");
            LoginPojo l = JSON.parseObject(message, LoginPojo.class);
            if (l != null && l.getResultCode() == 0) {
                SPUtils.setString(this, "access_token", l.getAccess_token());
                SPUtils.setString(this, "token_type", l.getToken_type());
                SPUtils.setString(this, "expires_in", l.getExpires_in());
                SPUtils.setString(this, "refresh_token", l.getRefresh_token());
                // Stores the time the token was saved alongside expires_in.
                SPUtils.setString(this, "TIME", DateUtils.getCurrentTime());
                SPUtils.setString(this, "userName", login_phone.getText().toString().trim());
                // No parameters are staged here, so the request goes out with only what
                // HttpRequest adds itself.
                HttpRequest.intance().getRequest(LoginActivity.this, HTTP.GET, 1, "http://203.0.113.10:8081/api/MemberInfo/Memberinfo", LoginActivity.this);
            } else if (l != null && l.getResultCode() != 0) {
                Toast.makeText(this, "" + l.getResultMessage(), Toast.LENGTH_SHORT).show();
                cancelLoading();
            } else {
                Toast.makeText(LoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                cancelLoading();
            }
        }
        // Member info reply, reached only after a successful token reply.
        if (requestId == 1) {
            System.out.println("dengluXINXI====ba65cc2a-c9e9-413a-85b8-0686d40eb6b7=============");
            UserEntity u = JSON.parseObject(message, UserEntity.class);
            // Needs non-null data as well; code 0 with null data falls to the last branch and
            // shows the user info failure toast.
            if (u != null && u.getResultCode() == 0 && u.getData() != null) {
                SPUtils.setMemberInfo(this, u.getData());
                SPUtils.setString(this, "port", u.getResultDate1());
                SPUtils.setString(this, "cover", u.getResultDate2());
                SPUtils.setBoolen(this, "islogin", true);
                name = SPUtils.getString(this, "userName", null);
                // The member id doubles as the IM user name, and huanchartpwd as its password.
                loginHuanXin(u.getData().getId(), u.getData().getHuanchartpwd());
            } else if (u != null && u.getResultCode() != 0) {
                Toast.makeText(this, "" + u.getResultMessage(), Toast.LENGTH_SHORT).show();
                cancelLoading();
            } else {
                Toast.makeText(LoginActivity.this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                cancelLoading();
            }
        }
    }

    private void loginHuanXin(final String username, String password) {
        // Gets the IM kit instance for this member id.
        final YWIMKit imKit = YWAPI.getIMKitInstance(username, "YOUR_APP_KEY");
        // The head click handlers are left empty, so clicks on avatars do nothing.
        imKit.getContactService().setContactHeadClickListener(new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation ywConversation, String s, String s1, boolean b) {

            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation ywConversation, long l) {

            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation ywConversation) {

            }
        });
        // Login result arrives asynchronously through the callback; the screen stays open until
        // onSuccess or onError.
        imKit.getLoginService().login(YWLoginParam.createLoginParam(username, password), new IWxCallback() {

            @Override
            public void onSuccess(Object... objects) {
                System.out.println("im=======================成功");
                LoginSampleHelper.getInstance().initIMKit(username, "YOUR_APP_KEY");
                UserProfileSampleHelper.initProfileCallback();
                //打开主页面
                Intent intent = new Intent();
                // Tells any receiver registered for this action that login has completed.
                intent.setAction("com.bingding.jpush");
                sendBroadcast(intent);
                cancelLoading();
                Intent intent1 = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the back stack, so back from the main screen
                // does not return here.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
            }

            @Override
            public void onError(int i, String s) {
                // On IM failure the user stays on this screen; tokens and the islogin flag saved
                // earlier remain stored.
                cancelLoading();
                Toast.makeText(LoginActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    /**
     * At most one loading dialog is alive at a time; cancelLoading sets it back to null.
     */
    private LoadingDialog loadDialog = null;

    @Override
    public void showLoading(String msg) {
        // Reuses an open dialog and just updates its text, so repeated calls do not stack dialogs.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, msg);
        } else {
            loadDialog.setText(msg);
        }
        // A default ColorDrawable has color 0, which makes the window background transparent.
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            // Clearing the reference makes the next showLoading build a new dialog.
            loadDialog = null;
        }
    }
}
