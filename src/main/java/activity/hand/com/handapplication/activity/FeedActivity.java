/*
 * Lets the user type feedback and posts it to the server as the "contentinfo" parameter. On a zero
 * result code it confirms and closes; on any other code it shows the server's message and stays
 * open.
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

public class FeedActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back;
    private EditText content_et;
    private TextView tijiao;

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao();
            }
        });
    }

    /**
     * Text of length zero is refused with a prompt and nothing is sent. Text made only of spaces
     * has non-zero length, so it is sent.
     */
    private void tijiao() {
        if (TextUtils.isEmpty(content_et.getText().toString())) {
            Toast.makeText(FeedActivity.this, "请输入意见内容", Toast.LENGTH_SHORT).show();
        } else {
            HttpRequest.intance().setParameter("contentinfo", content_et.getText().toString());
            // Request id 0 is the id onSucess checks for this reply.
            HttpRequest.intance().getRequest(FeedActivity.this, HTTP.POST, 0, "http://203.0.113.10:8081/api/MemberInfo/MemberMassage", this);
        }
    }

    /**
     * Failures are ignored: no message appears and the screen stays open, so the user can tap
     * submit again.
     */
    @Override
    public void onFail(int requestId, int code, String message) {

    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        if (requestId == 0) {
            System.out.println("feed=================================" + response);
            // The reply is parsed with fastjson, and only the result code and message are read.
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            if (result.getResultCode() == 0) {
                Toast.makeText(FeedActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(FeedActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void findViewById() {
        content_et = (EditText) findViewById(R.id.content_et);
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("意见反馈");
        tijiao = (TextView) findViewById(R.id.tijiao_text);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_feed, null);
        setContentView(view);
    }

}
