/*
 * Resets a password by phone number and SMS code, in two server round trips that share one
 * listener. Tapping the code button posts the phone number as request 0; a successful reply stores
 * its result message in validata and starts a 60-second countdown on the button. Tapping the reset
 * text checks the phone, both password fields and a 6-character code, then posts them with
 * validata as request 1. onSucess and onFail tell the two requests apart by requestId. A
 * successful reset clears the stored password and member info and restarts the task at
 * LoginActivity. setListener dereferences the views that findViewById assigns, so findViewById
 * must run first.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.BasePojo;
import activity.hand.com.handapplication.http.utils.RegularUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

public class ForgetPassActivity extends BaseActivity implements OnRequestListener{

    private View view;

    /**
     * Stays null whenever no dialog is showing. showLoading creates it lazily, and cancelLoading
     * nulls it, so the next showLoading builds a new dialog.
     */
    private LoadingDialog loadDialog = null;
    private TextView activity_back;
    private TextView flogin_text;// 重置密码
    private EditText f_edit_number;// 手机号
    private EditText f_edit_code;// 验证码
    private TextView fget_auth_btn;// 验证码获取
    private EditText et_fpwd1;
    private EditText et_fpwd2;
    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_forget_pass, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        activity_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fget_auth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request goes out so repeated taps send nothing more. It is
                // re-enabled by a bad phone number in getAuthCode, by onFail for request 0, by the
                // failure branches of resultGetOauth, or when the timer finishes.
                fget_auth_btn.setEnabled(false);// 获取验证码后按键设置不可用
                getAuthCode();
            }
        });
        flogin_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        String phone = f_edit_number.getText().toString().trim();
        // The empty check runs before RegularUtils.isPhone. Any failure focuses the phone field
        // and sends nothing.
        if (TextUtils.isEmpty(phone) || !RegularUtils.isPhone(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            doEditText(f_edit_number);
            return;
        }
        // pwd1 is read from et_fpwd2 and pwd2 from et_fpwd1. Only pwd1 is sent, and the two must
        // match exactly after trimming.
        String pwd1 = et_fpwd2.getText().toString().trim();
        String pwd2 = et_fpwd1.getText().toString().trim();
        if (TextUtils.isEmpty(pwd1)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            doEditText(et_fpwd2);
            return;
        }else {
            if(!pwd1.equals(pwd2)){
                Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                doEditText(et_fpwd2);
                return;
            }
        }

        String code = f_edit_code.getText().toString().trim();
        // The code must be exactly 6 characters after trimming. For example, "12345" or "1234567"
        // both stop here with the error toast.
        if (TextUtils.isEmpty(code)||code.length() != 6) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            doEditText(f_edit_code);
            return;
        }
        // The dialog stays up until onSucess handles request 1 or onFail runs.
        showLoading("正在提交");
        // Every parameter goes onto the shared HttpRequest singleton before getRequest sends it.
        // validata is still null if no code request has succeeded yet.
        HttpRequest.intance().setParameter("phone", phone);
        HttpRequest.intance().setParameter("valicode",code);
        HttpRequest.intance().setParameter("validata",validata);
        HttpRequest.intance().setParameter("order","ORDER_KEY_PLACEHOLDER");
        HttpRequest.intance().setParameter("pwd", pwd1);
        // Request id 1 routes the reply to the second branch of onSucess.
        HttpRequest.intance().getRequest(this, HTTP.POST, 1, "http://203.0.113.10:8081/api/MemberInfo/ForgetPassword", this);

    }

    @Override
    public void findViewById() {
        et_fpwd1 = (EditText) findViewById(R.id.et_fpwd1);
        et_fpwd2 = (EditText) findViewById(R.id.et_fpwd2);
        flogin_text = (TextView) findViewById(R.id.flogin_text);
        f_edit_code = (EditText) findViewById(R.id.f_edit_code);
        f_edit_number = (EditText) findViewById(R.id.f_edit_number);
        fget_auth_btn = (TextView) findViewById(R.id.fget_auth_btn);
        activity_back=(TextView) findViewById(R.id.card_back_text);
        activity_back.setText("找回支付密码");
    }

    @Override
    public void onSucess(int requestId, int subCode, String data) {
        // Request 0 is the SMS code reply. No loading dialog was shown for it, so none is
        // cancelled here.
        if(requestId==0){
            System.out.println("ssdasdaaaaaaaaaaaaaaaforget==="+data);
            resultGetOauth(data);
        }
        if(requestId==1){
            System.out.println("111111111111111111ssdasdaaaaaaaaaaaaaaaforget==="+data);
            cancelLoading();
            BasePojo bean = JSON.parseObject(data, BasePojo.class);
            // Result code 0 means success. Any other code shows the server message, and a reply
            // that parses to null shows the generic failure text.
            if (bean != null && bean.getResultCode() == 0) {


                SPUtils.setString(this, "pwd","");
                Toast.makeText(this, "重置密码成功正在提交", Toast.LENGTH_SHORT).show();

                SPUtils.clearMemberInfo(this);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the user cannot go
                // back into the signed-in screens after the member info is cleared. The "forget"
                // extra is passed on to LoginActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("forget","forget");
                startActivity(intent);
                finish();
            } else if (bean != null && bean.getResultCode() != 0) {
                Toast.makeText(this, bean.getResultMessage() + "", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this, "修改密码失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int subCode, String errMsg) {
        // cancelLoading does nothing when no dialog exists, so calling it after request 0 has no
        // effect.
        cancelLoading();
        if (requestId == 0) {
            fget_auth_btn.setEnabled(true);
        }
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String hitn) {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, hitn);
        } else {
            loadDialog.setText(hitn);
        }
        // A ColorDrawable built with no color is transparent, so only the dialog's own content
        // shows.
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }

    @Override
    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }


    // 再次输入软件盘弹起
    private void doEditText(EditText editText) {
        // Focus is requested before and again after the field is made focusable in touch mode.
        // SHOW_FORCED then raises the soft keyboard for that field.
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Holds the result message of the last successful code reply, which resetPassword sends as
     * "validata".
     */
    private String validata;

    private void getAuthCode() {


        // Checks the untrimmed text, unlike resetPassword. On failure it clears the field,
        // restores the button label and re-enables the button that the click listener disabled.
        if(TextUtils.isEmpty(f_edit_number.getText().toString())||!RegularUtils.isPhone(f_edit_number.getText().toString())){
            Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
            fget_auth_btn.setEnabled(true);
            fget_auth_btn.setText("获取验证码");
            f_edit_number.setText("");
            f_edit_number.requestFocus();
            return;
        }
        HttpRequest.intance().setParameter("phone", f_edit_number.getText().toString());
        HttpRequest.intance().setParameter("order", "ORDER_KEY_PLACEHOLDER");
        // Request id 0. The reply is handled by resultGetOauth through onSucess.
        HttpRequest.intance().getRequest(this, HTTP.POST, 0, "http://203.0.113.10:8081/api/Sms/LoginValicode", this);
    }

    // 倒计时
    private AuthCodeTimer timer;

    /**
     * Counts down on the button: each tick shows the whole seconds left and keeps the button
     * disabled, and finishing restores the label and re-enables it.
     */
    private class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            fget_auth_btn.setEnabled(true);
            fget_auth_btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, millisUntilFinished of 59000 shows "59". Integer division drops any
            // part of a second.
            fget_auth_btn.setText(millisUntilFinished / 1000 + "");
            fget_auth_btn.setEnabled(false);
        }
    }
    //获取验证码
    private void resultGetOauth(String data) {
        // A new 60-second timer with 1-second ticks is built for every reply, but only the success
        // branch starts it.
        timer = new AuthCodeTimer(60 * 1000, 1000);
        BasePojo bean = JSON.parseObject(data, BasePojo.class);
                if (bean != null && bean.getResultCode() == 0) {
                    // The server returns the verification token in the result message field. It is
                    // kept here for the reset request.
                    validata=bean.getResultMessage();
                    doEditText(f_edit_code);
                    timer.start();
                } else if (bean != null && bean.getResultCode() == 1) {
                    // Cancels this freshly built timer, which was never started.
                    timer.cancel();
                    fget_auth_btn.setEnabled(true);
                    fget_auth_btn.setText("获取验证码");
                    f_edit_number.requestFocus();
                    Toast.makeText(ForgetPassActivity.this, bean.getResultMessage() + "", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    fget_auth_btn.setEnabled(true);
                    // Uses the server message when the reply parsed, or the generic code failure
                    // text when it did not.
                    Toast.makeText(this, bean != null ? bean.getResultMessage() + "" : "获取验证码失败", Toast.LENGTH_SHORT).show();

                }

    }
}
