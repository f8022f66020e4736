/*
 * Asks for the member's pay password before a withdrawal of the amount passed as "jine".
 * processLogic shows the amount and fetches the stored pay password as request 0, and onSucess
 * keeps it in pwd. The confirm button compares the typed text with pwd: a match finishes with
 * result code 68 and the extra, and anything else clears the field and shows a message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

/**
 * 支付密码: confirms the amount ("jine") with the member's pay password; the right one returns
 * "wanc", a wrong one returns nothing.
 */
public class ZhiFuActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back_text, zhifu_jine, zhifu_ok;
    private EditText zhifu_pwd;
    /**
     * Null until request 0 returns result code 0; while it is null, every typed password goes to
     * the wrong-password branch.
     */
    private String pwd;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_zhi_fu, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("支付密码");
        zhifu_jine = (TextView) findViewById(R.id.zhifu_jine);
        zhifu_pwd = (EditText) findViewById(R.id.zhifu_pwd);
        zhifu_ok = (TextView) findViewById(R.id.zhifu_ok);
    }

    @Override
    public void processLogic() {
        zhifu_jine.setText("提现金额：" + getIntent().getStringExtra("jine") + "元");
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, Config.GET_MONYPAYPWD, this);
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zhifu_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is compared exactly as entered, with no trimming and case kept.
                String input = zhifu_pwd.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(ZhiFuActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                } else if (pwd != null && pwd.equals(input)) {
                    Intent intent = new Intent();
                    intent.putExtra("wanc", "wanc");
                    // The caller gets result code 68 together with the "wanc" extra.
                    setResult(68, intent);
                    finish();
                } else {
                    // The field is cleared so the next try starts empty.
                    zhifu_pwd.setText("");
                    Toast.makeText(ZhiFuActivity.this, "您输入的密码不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onFail(int requestId, int status, String message) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            MonyPayPwdResult result = JSON.parseObject(response, MonyPayPwdResult.class);
            if (result.getResultCode() == 0) {
                // Only the balancepwd of the reply's data is kept; nothing else from the reply is
                // stored.
                pwd = result.getData().getBalancepwd();
            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
