/*
 * The member profile editor. It fills in the name and sex from the "memberPojo" extra, or from
 * SPUtils when that extra is absent. save posts the edited fields as request 0. When that
 * succeeds, it fetches the member info again as request 1, stores it through SPUtils, returns 656
 * and finishes. Both responses arrive in onSucess and are told apart by request id. Parameters are
 * set on the shared HttpRequest just before the call that sends them.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.Config;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

/**
 * 个人资料: the member's name and sex, kept on the server; the member info is then fetched again
 * into SPUtils and the screen returns 656.
 */
public class AccountSettingActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back_text, account_save;
    private EditText account_name;
    private RadioButton account_man, account_woman;
    private UserEntity.MemberPojo memberPojo;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_account_setting, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("个人资料");
        account_name = (EditText) findViewById(R.id.account_name);
        account_man = (RadioButton) findViewById(R.id.account_man);
        account_woman = (RadioButton) findViewById(R.id.account_woman);
        account_save = (TextView) findViewById(R.id.account_save);
    }

    @Override
    public void processLogic() {
        memberPojo = (UserEntity.MemberPojo) getIntent().getSerializableExtra("memberPojo");
        if (memberPojo == null) {
            memberPojo = SPUtils.getMemberInfo(this);
        }
        if (memberPojo != null) {
            account_name.setText(memberPojo.getName());
            // Any sex other than "女", including null, checks the man button.
            if ("女".equals(memberPojo.getSex())) {
                account_woman.setChecked(true);
            } else {
                account_man.setChecked(true);
            }
        }
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        account_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Only the trimmed name is validated. A blank name shows a toast and sends nothing.
     */
    private void save() {
        String name = account_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            HttpRequest.intance().setParameter("name", name);
            // Sex is sent as "女" or "男", the same values processLogic reads back.
            HttpRequest.intance().setParameter("sex", account_woman.isChecked() ? "女" : "男");
            HttpRequest.intance().getRequest(this, HTTP.POST, 0, Config.POST_CHANGEINFO, this);
        }
    }

    @Override
    public void onFail(int requestId, int status, String message) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            if (result.getResultCode() == 0) {
                // Sent only after the change succeeds, so the stored copy reflects the server's
                // saved profile.
                HttpRequest.intance().getRequest(this, HTTP.GET, 1, Config.GET_MERCHANT_INFO, this);
            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == 1) {
            UserEntity u = JSON.parseObject(response, UserEntity.class);
            if (u.getResultCode() == 0 && u.getData() != null) {
                // Refreshes the cached member, the port and cover strings from resultDate1 and
                // resultDate2, and the login flag, and only then reports success to the caller.
                SPUtils.setMemberInfo(this, u.getData());
                SPUtils.setString(this, "port", u.getResultDate1());
                SPUtils.setString(this, "cover", u.getResultDate2());
                SPUtils.setBoolen(this, "islogin", true);
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                setResult(656);
                finish();
            } else {
                Toast.makeText(this, "" + u.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
