/*
 * Resets the payment password: the user asks for an SMS code sent to the stored member's phone,
 * then enters the code and the new password twice. Request 0 is the code request; its success
 * stores the response message in validata, focuses the code field and starts a 60-second
 * ResendCodeTimer. comm validates the inputs and sends request 1 as a PostPayPassword object;
 * success hides the keyboard and closes the screen. Failures of either request only show a toast
 * with the message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.PostPayPassword;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

//重置密码
public class ResetPwdActivity extends BaseActivity implements OnRequestListener {
    private TextView back_text;
    private TextView huoqucode;
    private TextView reset_text;
    private View view;
    private EditText xinmima;
    private EditText querenmima;
    private String pwd1;
    private EditText code;
    private ResendCodeTimer timer;
    /**
     * Holds the message of a successful code response; comm sends it as is, so it is null if no
     * code response has succeeded yet.
     */
    private String validata;


    /**
     * Checks code, new password, confirmation and that the two passwords match, in that order,
     * stopping at the first failure; only then does it send request 1.
     */
    private void comm() {
        if (TextUtils.isEmpty(code.getText().toString())){
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(xinmima.getText().toString())){
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(querenmima.getText().toString())){
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
        }else if(!xinmima.getText().toString().equals(querenmima.getText().toString())){
            Toast.makeText(this, "确认密码有误，请重新输入", Toast.LENGTH_SHORT).show();
        }else{
            PostPayPassword postPayPassword = new PostPayPassword();
            postPayPassword.setCheckCode(code.getText().toString());
            // Both password fields are equal at this point, so sending the confirmation sends the
            // new password.
            postPayPassword.setPassword(querenmima.getText().toString());
            postPayPassword.setValidata(validata);
            // The body is passed as an object on the shared HttpRequest instance, with the
            // HTTP.OBJECT method, rather than as form parameters.
            HttpRequest.intance().setObject(postPayPassword);
            HttpRequest.intance().getRequest(this, HTTP.OBJECT, 1, "http://203.0.113.10:8081/api/MemberInfo/PayPasswordReset", this);
        }
    }

    private void doEditText(EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //获取焦点
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The phone number comes from the stored member info, not from any field on this screen.
     */
    private void getAuthCode() {
        //发送验证码
        HttpRequest.intance().setParameter("phone", SPUtils.getMemberInfo2().getPhone());
        HttpRequest.intance().setParameter("order", "YOUR_ORDER_KEY");
        HttpRequest.intance().getRequest(this, HTTP.POST, 0, "http://203.0.113.10:8081/api/Sms/ForgetValicode", this);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("重置支付密码");
        huoqucode = (TextView) findViewById(R.id.huoqu);
        reset_text = (TextView) findViewById(R.id.reset_text);
        xinmima = (EditText) findViewById(R.id.xinmima);
        // The confirmation field is bound from the view id zhuangtai.
        querenmima = (EditText) findViewById(R.id.zhuangtai);
        code = (EditText) findViewById(R.id.code);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_reset_pwd, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int error, String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        if (requestId == 0) {
            System.out.println("huoquyanzhengma=========================" + response);
            // Created before the result is checked so both branches have a timer to start or
            // cancel.
            timer = new ResendCodeTimer(60*1000,1*1000);
            BaseResult resultVo = JSON.parseObject(response, BaseResult.class);
            if (resultVo.getResultCode() == 0) {
                // The server returns the value to echo back later in the message field of a
                // resultCode 0 response.
                validata = resultVo.getResultMessage();
                doEditText(this.code);
                timer.start();
            }else{
                timer.cancel();
                Toast.makeText(this, ""+resultVo.getResultMessage(), Toast.LENGTH_SHORT).show();
                huoqucode.setEnabled(true);
                huoqucode.setText("获取验证码");
            }
        }
        if (requestId == 1) {
            BaseResult bean = JSON.parseObject(response, BaseResult.class);
            if (bean.getResultCode() == 0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the inflated root view's window token before finishing.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                Toast.makeText(this, "更改密码成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "" + bean.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        pwd1 = getIntent().getStringExtra("pwd");
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reset_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comm();
            }
        });
        huoqucode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });
    }

    /**
     * Counts down 60 s in 1 s steps; each tick disables the code button and shows the whole
     * seconds left, and the end re-enables it with its original label.
     */
    private class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            huoqucode.setEnabled(true);
            huoqucode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            huoqucode.setText("" + millisUntilFinished / 1000);
            huoqucode.setEnabled(false);
        }
    }
}
