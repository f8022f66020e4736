/*
 * Logs a user in by phone number and SMS code, then loads the member profile and signs into the IM
 * service before opening the main screen. The code button sends request 0; its success stores the
 * response message in validata and starts the 60-second AuthCodeTimer. submit checks the inputs
 * and posts an OAuth password grant through OkGo, whose success goes to setTokenData. That saves
 * the tokens and sends request 2, whose success saves the member data and calls loginHuanXin. The
 * loading dialog opened by submit stays up across these steps and is dismissed by whichever step
 * ends the chain.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.action.LoginSampleHelper;
import activity.hand.com.handapplication.action.UserProfileSampleHelper;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.LoginPojo;
import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.MyCallback;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.RegularUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.jpush.BindService;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册 ----> 实现登录逻辑
 */


public class RegisterActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {
    private TextView get_auth_btn; //获取验证码
    /**
     * Bound in setListener rather than findViewById, so getAuthCode and submit need setListener to
     * have run first.
     */
    private EditText et_phone_num; //手机号
    private TextView login_text;

    private View view;
    /**
     * Holds the message of a successful code response (resultCode 0); null until then, which makes
     * submit refuse to log in, and sent back as the validata login parameter.
     */
    private String validata;
    /**
     * Replaced on every code response; onFail cancels it when one exists.
     */
    private AuthCodeTimer timer;
    private TextView yonghu;
    private ImageView register_back;
    private EditText et_phone_code;//验证码
    private CheckBox tt_checkbox;
    private TextInputLayout phone_tl;
    private TextInputLayout oauth_tl;
    private TextInputLayout pwd_tl;
    /**
     * Created lazily by showLoading and reset to null by cancelLoading, so the next showLoading
     * builds a fresh dialog.
     */
    private LoadingDialog loadDialog = null;


    /**
     * Makes the field focusable, focuses it and forces the soft keyboard open, pointing the user
     * at the field that needs input.
     */
    private void doEditText(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //获取焦点
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    private void getData() {
    }

    /**
     * Keeps the code button disabled and shows the remaining seconds, then re-enables it and
     * restores its label at the end.
     */
    private class AuthCodeTimer extends CountDownTimer {
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {         //计时结束调用
            get_auth_btn.setEnabled(true);
            get_auth_btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程显示
            // Integer division truncates, so 59400 ms left shows "59".
            get_auth_btn.setText("" + millisUntilFinished / 1000);
            get_auth_btn.setEnabled(false);
        }
    }

    @Override
    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    @Override
    public void findViewById() {
        register_back = (ImageView) findViewById(R.id.register_back);
        tt_checkbox = (CheckBox) findViewById(R.id.tt_checkbox);
        phone_tl = (TextInputLayout) findViewById(R.id.phone_tl);
        oauth_tl = (TextInputLayout) findViewById(R.id.oauth_tl);
        pwd_tl = (TextInputLayout) findViewById(R.id.pwd_tl);
        get_auth_btn = (TextView) findViewById(R.id.get_auth_btn);
        login_text = (TextView) findViewById(R.id.login_text);
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);
        yonghu = (TextView) findViewById(R.id.yonghu);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_register, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        Intent intent1 = new Intent(this, BindService.class);
        startService(intent1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_text:
                submit();
                break;
            case R.id.register_back:
                finish();
                break;
            case R.id.get_auth_btn:
                // Disabling first keeps repeated taps from sending duplicate code requests;
                // getAuthCode, onFail, the timer or a failed code response re-enable it.
                get_auth_btn.setEnabled(false);
                et_phone_num.setFocusable(true);
                getAuthCode();
                break;
            case R.id.yonghu:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFail(int requestId, int error, String msg) {
        cancelLoading();
        if (timer != null) {
            timer.cancel();
        }
        get_auth_btn.setEnabled(true);
        get_auth_btn.setText("获取验证码");

        if (msg != null) {
            System.out.println("dengluXINXI=================" + msg);
            // Only for the code request (id 0) does a message containing "400" get its own toast;
            // any other failure shows the generic network message.
            if (requestId == 0) {
                if (msg.contains("400")) {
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
    public void onSucess(int requestId, int code, String response) {
        if (requestId == 0) {
            System.out.println("huoquyanzhengma=========================" + response);
            // Built before the result is checked so that both branches have a timer to start or
            // cancel.
            timer = new AuthCodeTimer(60 * 1000, 1 * 1000);
            BaseResult resultVo = JSON.parseObject(response, BaseResult.class);
            if (resultVo != null && resultVo.getResultCode() == 0) {
                validata = resultVo.getResultMessage();
                doEditText(et_phone_code);
                timer.start();
            }else{
                timer.cancel();
                // When the body does not parse, a fixed failure text is shown instead of the
                // server message.
                Toast.makeText(this, resultVo != null ? ""+resultVo.getResultMessage() : "获取验证码失败", Toast.LENGTH_SHORT).show();
                get_auth_btn.setEnabled(true);
            }
        }
        if (requestId == 1) {
            System.out.println("denglu=========================");
            // Same handling as setTokenData: on resultCode 0 the tokens are saved and member info
            // is requested as id 2.
            LoginPojo loginPojo = JSON.parseObject(response, LoginPojo.class);
            if (loginPojo!=null && loginPojo.getResultCode() == 0) {
                SPUtils.setString(this, "access_token", loginPojo.getAccess_token());
                SPUtils.setString(this, "token_type", loginPojo.getToken_type());
                SPUtils.setString(this, "expires_in", loginPojo.getExpires_in());
                SPUtils.setString(this, "refresh_token", loginPojo.getRefresh_token());
                // TIME records when the tokens were saved, alongside expires_in.
                SPUtils.setString(this, "TIME", DateUtils.getCurrentTime());
                SPUtils.setString(this, "userName", et_phone_num.getText().toString().trim());
                // The loading dialog is left open here; the id 2 branch or loginHuanXin dismisses
                // it.
                HttpRequest.intance().getRequest(this, HTTP.GET, 2, "http://203.0.113.10:8081/api/MemberInfo/Memberinfo", this);
            }else if (loginPojo!=null && loginPojo.getResultCode() != 0){
                Toast.makeText(this, ""+loginPojo.getResultMessage(), Toast.LENGTH_SHORT).show();
                cancelLoading();
            }else{
                Toast.makeText(this, "登陆失败", Toast.LENGTH_SHORT).show();
                cancelLoading();
            }
        }

        if (requestId == 2) {
            System.out.println("dengluXINXI====ba65cc2a-c9e9-413a-85b8-0686d40eb6b7=============" + response);
            final UserEntity userEntity = JSON.parseObject(response, UserEntity.class);
            // All three checks must pass before data is read; getData() being null counts as a
            // failed fetch.
            if (userEntity!=null && userEntity.getResultCode()==0 && userEntity.getData()!=null){
                SPUtils.setMemberInfo(this, userEntity.getData());
                SPUtils.setString(this, "port", userEntity.getResultDate1());
                SPUtils.setString(this, "cover", userEntity.getResultDate2());
                // islogin is set before the IM login starts, so it is already true if that login
                // then fails.
                SPUtils.setBoolen(this, "islogin", true);
                // The IM account name is the member id and the password is the huanchartpwd field.
                loginHuanXin(userEntity.getData().getId(), userEntity.getData().getHuanchartpwd());

            }else if (userEntity!=null && userEntity.getResultCode()!=0){
                Toast.makeText(this, ""+userEntity.getResultMessage(), Toast.LENGTH_SHORT).show();
                cancelLoading();
            }else{
                Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                cancelLoading();
            }
        }
    }

    @Override
    public void setListener() {
        get_auth_btn.setOnClickListener(this);
        login_text.setOnClickListener(this);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_phone_num.setText(SPUtils.getString(this, "userName", ""));
        register_back.setOnClickListener(this);
        yonghu.setOnClickListener(this);
    }

    @Override
    public void showLoading(String msg) {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, msg);
        } else {
            loadDialog.setText(msg);
        }
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        if (!TextUtils.isEmpty(et_phone_num.getText().toString()) && RegularUtils.isPhone(et_phone_num.getText().toString())) {
            HttpRequest.intance().setParameter("phone", et_phone_num.getText().toString());
            HttpRequest.intance().setParameter("order", "YOUR_ORDER_KEY");
            HttpRequest.intance().getRequest(this, HTTP.POST, 0, "http://203.0.113.10:8081/api/Sms/LoginValicode", this);
        } else {
            // On an invalid number the button is re-enabled and the field cleared and focused,
            // because no request was sent that would restore it.
            Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
            get_auth_btn.setEnabled(true);
            get_auth_btn.setText("获取验证码");
            et_phone_num.setText("");
            et_phone_num.requestFocus();
        }
    }

    /**
     * Gets the IM kit for this account, installs a head-click listener with empty handlers, then
     * logs in; on error it only dismisses the dialog and shows the SDK message, leaving the stored
     * tokens and islogin in place.
     */
    private void loginHuanXin(final String userName, String pwd) {
        final YWIMKit kit = YWAPI.getIMKitInstance(userName, "YOUR_IM_APP_KEY");
        kit.getContactService().setContactHeadClickListener(new IYWContactHeadClickListener() {

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {

            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {

            }

            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isSelf) {

            }
        });
        kit.getLoginService().login(YWLoginParam.createLoginParam(userName, pwd), new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {

                System.out.println("im=======================成功");
                // The helpers are set up only after a successful IM login, with the same account
                // name and app key used for the kit.
                LoginSampleHelper.getInstance().initIMKit(userName, "YOUR_IM_APP_KEY");
                LoginSampleHelper.getInstance().initSDK_Sample(MyApplication.getInstance());
                UserProfileSampleHelper.initProfileCallback();

                final Intent intent = new Intent();
                // Broadcasts the "com.bingding.jpush" action so receivers registered for it run
                // after login.
                intent.setAction("com.bingding.jpush");
                sendBroadcast(intent);
                cancelLoading();
                InputMethodManager imm = (InputMethodManager) getSystemService(RegisterActivity
                        .INPUT_METHOD_SERVICE);
                // Hides the keyboard that doEditText may have forced open on the code field.
                imm.hideSoftInputFromWindow(et_phone_code.getWindowToken(), 0);

                // MainActivity.instance is a static reference; an existing main screen is finished
                // before a new one starts.
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                Intent intent2 = new Intent(RegisterActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears every activity in the task, this one
                // included, so Back does not return to the login screen.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                finish();
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String arg1) {

                cancelLoading();
                Toast.makeText(RegisterActivity.this, arg1, Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Parses the token response; on resultCode 0 it stores the tokens and user name and sends the
     * member-info request as id 2, otherwise it dismisses the dialog and shows the server message
     * or a fixed text when parsing fails.
     */
    private void setTokenData(String response) {
        LoginPojo loginPojo = JSON.parseObject(response, LoginPojo.class);
        if (loginPojo!=null && loginPojo.getResultCode() == 0) {
            System.out.println("denglu22222=========================" + loginPojo.getResultCode());
            SPUtils.setString(this, "access_token", loginPojo.getAccess_token());
            SPUtils.setString(this, "token_type", loginPojo.getToken_type());
            SPUtils.setString(this, "expires_in", loginPojo.getExpires_in());
            SPUtils.setString(this, "refresh_token", loginPojo.getRefresh_token());
            SPUtils.setString(this, "TIME", DateUtils.getCurrentTime());
            // The user name is read from the field when the response arrives, not from the value
            // submit validated.
            SPUtils.setString(this, "userName", et_phone_num.getText().toString().trim());

            HttpRequest.intance().getRequest(RegisterActivity.this, HTTP.GET, 2, "http://203.0.113.10:8081/api/MemberInfo/Memberinfo", RegisterActivity.this);

        } else {
            cancelLoading();
            Toast.makeText(this, loginPojo != null ? "" + loginPojo.getResultMessage() : "登陆失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks run in order: phone format, code present, validata set, agreement box ticked; each
     * failure shows a toast and stops before the loading dialog opens.
     */
    private void submit() {
        // validate
        String phone = et_phone_num.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !RegularUtils.isPhone(phone)) {
            Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
            doEditText(et_phone_num);
            return;
        }
        String authCode = et_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
            doEditText(et_phone_code);
            return;
        }

        // validata is null until a code request succeeds in this activity, so typing a code
        // without requesting one cannot log in.
        if (validata == null) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            doEditText(et_phone_code);
        } else {
            if (!tt_checkbox.isChecked()) {
                Toast.makeText(this, "请阅读用户协议", Toast.LENGTH_SHORT).show();
                return;
            }

            // Shown only after every check passes, so the early returns above have no dialog to
            // dismiss.
            showLoading("正在登录，请稍候...");
            Map<String, String> loginparams = new HashMap<>();
            // An OAuth password grant in which the SMS code is sent as the password and the phone
            // as the username.
            loginparams.put("grant_type", "password");
            loginparams.put("client_id", "YOUR_CLIENT_ID");
            loginparams.put("client_secret", "YOUR_CLIENT_SECRET");
            loginparams.put("username", phone);
            loginparams.put("password", authCode);
            loginparams.put("type", "2");
            loginparams.put("validata", validata);
            loginparams.put("order", "YOUR_ORDER_KEY");
            // The inner lookup is the default of the outer lookup of the same key, so the result
            // is the saved value or "".
            loginparams.put("citye", SPUtils.getString("city", SPUtils.getString("city", "")));
            loginparams.put("latitude", SPUtils.getString("latitude", SPUtils.getString("latitude", "")));
            // The stored key is spelled "lontitude" and is read that way.
            loginparams.put("longitude", SPUtils.getString("lontitude", SPUtils.getString("lontitude", "")));
            loginparams.put("registercity", SPUtils.getString(this, "address", ""));
            PostRequest postRequest = OkGo.post("http://203.0.113.10:8081/OAuth/Token")
                    .headers("Authorization", "Bearer " + SPUtils.getString("access_token", ""));
            postRequest.params(loginparams).execute(new MyCallback() {

                @Override
                public void MyOnError(Call call, Response response, Exception e, String error) {
                    cancelLoading();
                    System.out.println("errorMsg=========================" + e + "response====" + response);
                    if (error != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(error);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        String errorMsg = null;
                        try {
                            errorMsg = jsonObject != null ? jsonObject.getString("error") : e.getMessage();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        Toast.makeText(RegisterActivity.this, "" + errorMsg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onSuccess(String data, Call call, Response response) {
                    System.out.println("denglu=========================");
                    setTokenData(data);
                }
            });
        }
    }
}
