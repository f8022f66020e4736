/*
 * Collects a payout account and posts it to the server. add checks the holder's name first, then
 * the account number, and toasts about the first one missing. It then sends paytype "0" when the
 * Alipay button is checked and "1" otherwise, with the name in paypeople and the number in
 * payname. A resultCode of 0 toasts and closes the screen without setting a result. Any other code
 * shows the server's message and keeps the form open.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

/**
 * 添加账户: an Alipay (paytype 0) or WeChat (paytype 1) payout account, its holder and number.
 */
public class AddAccountActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back_text, add_ok;
    private RadioButton add_zhifubao;
    private EditText add_name, add_number;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_add_account, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("添加账户");
        add_zhifubao = (RadioButton) findViewById(R.id.add_zhifubao);
        add_name = (EditText) findViewById(R.id.add_name);
        add_number = (EditText) findViewById(R.id.add_number);
        add_ok = (TextView) findViewById(R.id.add_ok);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    private void add() {
        String name = add_name.getText().toString().trim();
        String number = add_number.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
        } else {
            // The WeChat choice is inferred: any state other than the Alipay button being checked
            // sends "1".
            HttpRequest.intance().setParameter("paytype", add_zhifubao.isChecked() ? "0" : "1");
            HttpRequest.intance().setParameter("paypeople", name);
            HttpRequest.intance().setParameter("payname", number);
            HttpRequest.intance().getRequest(this, HTTP.POST, 0, Config.POST_PAYADD, this);
        }
    }

    @Override
    public void onFail(int requestId, int status, String message) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        // Only request 0 is ever sent from this screen, so only that id is handled.
        if (requestId == 0) {
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            if (result.getResultCode() == 0) {
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
