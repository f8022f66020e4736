/*
 * Lets the user enter a payment password and posts it to the server. The submit button runs comm,
 * which checks the input before sending. A reply to request 0 with resultCode 0 closes the screen,
 * and SettingActivity, which opened it for result, then reloads the password state.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

/**
 * 设置支付密码
 */
public class SettingZhifuPwdActivity extends BaseActivity implements OnRequestListener{

    private TextView zhifu_tijiao;
    private View view;
    private TextView set_back_text;
    private EditText et_zhifu;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(
                R.layout.activity_setting_zhifu_pwd, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        set_back_text= (TextView) findViewById(R.id.card_back_text);
        set_back_text.setText("设置支付密码");

        zhifu_tijiao= (TextView) findViewById(R.id.zhifu_tijiao);
        et_zhifu= (EditText) findViewById(R.id.et_zhifu);
    }

    /**
     * Nothing is loaded up front; all work starts from the submit tap.
     */
    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        zhifu_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comm();
            }
        });
        set_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
    }

    //_________________________________________________________提交给服务器：
    private void comm() {
        // Empty input is rejected first. The length check then needs at least six characters, not
        // exactly six, so 5 characters shows the six-digit message while 7 are sent as they are.
        if(TextUtils.isEmpty(et_zhifu.getText().toString())){
            Toast.makeText(this, "请输入支付密码", Toast.LENGTH_SHORT).show();
        }else if(et_zhifu.getText().toString().length()<6){
            Toast.makeText(this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
        }else {
            // The text is set as the paypwd parameter and then sent by POST with request id 0,
            // which onSucess matches.
            HttpRequest.intance().setParameter("paypwd", et_zhifu.getText().toString());
            HttpRequest.intance().getRequest(this, HTTP.POST, 0, "http://203.0.113.10:8081/api/MemberInfo/UpadatePayPwd", this);
        }
    }

    /**
     * A failed request gives no feedback, and the screen stays open for another try.
     */
    @Override
    public void onFail(int requestId, int status, String message) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if(requestId==0){
            System.out.println("zhifupwd=================================" + response);
            BaseResult result =JSON.parseObject(response,BaseResult.class);
            if(result.getResultCode()==0){
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                // Closes without setting a result; the caller reacts to its request code alone.
                finish();
            }else{
                Toast.makeText(this, ""+result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
