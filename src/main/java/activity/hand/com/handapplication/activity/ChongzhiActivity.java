/*
 * Runs a withdrawal: it loads the member's payout accounts and preselects the default one, lets
 * the user pick another through RechargeAndWithdrawalsActivity, checks the entered amount, and
 * sends it to ZhiFuActivity for confirmation before posting the withdrawal. Responses are told
 * apart by request code: 0 is the account list and 7 is the withdrawal. zhanghuId ties the steps
 * together: it is set by the list response or by the account picker, and the confirm button
 * refuses to continue while it is null. A successful withdrawal closes the screen, and the top
 * label opens the withdrawal history.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.AccountResult;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ViewAccount;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.ui.CircleImageView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

/**
 * 提现
 */
public class ChongzhiActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back_text;
    private TextView mingxi;
    private TextView tixian_type;
    private TextView tixian_number;
    private CircleImageView icon;
    private EditText tixian_edit;
    private String tag;
    private RelativeLayout rela_zhanghao;
    private TextView chong_ok;
    //账户id
    private String zhanghuId;
    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_chongzhi, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        icon=findViewById(R.id.tixian_icon);
        rela_zhanghao=findViewById(R.id.rela_zhanghao);
        back_text = findViewById(R.id.card_back_text);
        back_text.setText("提现");
        mingxi = findViewById(R.id.top_text);
        mingxi.setText("提现记录");
        chong_ok=findViewById(R.id.chong_ok);

        tixian_type=findViewById(R.id.tixian_type);
        tixian_number=findViewById(R.id.tixian_number);
        tixian_edit=findViewById(R.id.tixian_edit);
    }

    @Override
    public void processLogic() {
        getListData();
    }

    @Override
    public void setListener() {

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Uses request code 99 with tag "chongzhi". The picked account comes back in
        // onActivityResult as id, number, name and type extras.
        rela_zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ChongzhiActivity.this,RechargeAndWithdrawalsActivity.class);
                intent.putExtra("tag","chongzhi");
                startActivityForResult(intent,99);
            }
        });
        chong_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (zhanghuId!=null){
                    // Dots are stripped only for the emptiness check, so "." counts as no amount.
                    // The minimum check then parses the unstripped text: for example, "9.5" is
                    // refused and "10" passes.
                    if (TextUtils.isEmpty(tixian_edit.getText().toString().trim().replace(".", ""))){
                        Toast.makeText(ChongzhiActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    }else if (Double.parseDouble(tixian_edit.getText().toString().trim())<10){
                        Toast.makeText(ChongzhiActivity.this, "提现金额不能少于10元", Toast.LENGTH_SHORT).show();
                    }else {
                        // The amount goes to ZhiFuActivity as "jine" under request code 68. The
                        // withdrawal itself is sent only when that screen returns a "wanc" extra.
                        Intent intent = new Intent(ChongzhiActivity.this,ZhiFuActivity.class);
                        intent.putExtra("jine",tixian_edit.getText().toString().trim());
                        startActivityForResult(intent,68);
                    }
                }else {
                    Toast.makeText(ChongzhiActivity.this, "请选择提现账户", Toast.LENGTH_SHORT).show();
                }


            }
        });
        mingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //点击提现明细
                Intent intent = new Intent(ChongzhiActivity.this, TiXianJiLuActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onFail(int what, int responseCode, String message) {
        // Dismisses the withdrawal's loading indicator whichever request failed, then reports the
        // failure.
        cancelLoading();
        Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess(int what, int responseCode, String message) {

        // For the withdrawal reply, loading is dismissed on both outcomes and the server's message
        // is shown; only resultCode 0 closes the screen.
        if (what == 7) {
            BaseResult result = JSON.parseObject(message, BaseResult.class);
            if (result.getResultCode() == 0) {
                cancelLoading();
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                cancelLoading();
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (what == 0) {

            System.out.println("RechargeAndWithdrawalsActivity======================" + message);
            AccountResult result = JSON.parseObject(message, AccountResult.class);
            if (result.getResultCode() == 0) {

                if (result.getDatas().size() > 0) {
                    // Every account flagged as default is applied in turn, so if several are
                    // flagged the last one wins. paytype 0 shows the zfbpay icon and any other
                    // value the wxpay icon. If none is flagged, zhanghuId keeps its current value.
                    for (int i = 0; i < result.getDatas().size(); i++) {
                        if (result.getDatas().get(i).isdefault() == true) {
                            tixian_number.setText(result.getDatas().get(i).getPayname());
                            tixian_type.setText(result.getDatas().get(i).getPaypeople());
                            zhanghuId = result.getDatas().get(i).getId();
                            if (result.getDatas().get(i).getPaytype() == 0) {
                                Glide.with(this).load(R.drawable.zfbpay).into(icon);
                            } else {
                                Glide.with(this).load(R.drawable.wxpay).into(icon);
                            }
                        }
                    }

                }else{
                    // With no accounts, the number and icon are hidden and the type line asks the
                    // user to add one; zhanghuId stays null unless the picker sets it.
                    tixian_type.setText("请添加账户");
                    icon.setVisibility(View.INVISIBLE);
                    tixian_number.setVisibility(View.INVISIBLE);
                }

            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 获取账号列表
    private void getListData() {
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/MemberInfo/AccountInfo", this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Code 68 means ZhiFuActivity confirmed. The withdrawal is posted with the amount read
        // again from the edit box, not from the "jine" extra.
        if (requestCode==68&&data!=null&&data.getStringExtra("wanc")!=null){
            showLoading("加载中...");
            zhifu();

        }
        if (requestCode==99&&data!=null&&data.getStringExtra("id")!=null){

            // Code 99 means an account was picked. The icon and number are shown again in case an
            // empty list had hidden them, and type "0" selects the zfbpay icon. type is compared
            // without a null check, so it must accompany id.
            icon.setVisibility(View.VISIBLE);
            tixian_number.setVisibility(View.VISIBLE);
            System.out.println("cccccccccccccccccccccc222222222222");
            tixian_number.setText(data.getStringExtra("number"));
            tixian_type.setText(data.getStringExtra("name"));

            zhanghuId=data.getStringExtra("id");
            if (data.getStringExtra("type").equals("0")){
                Glide.with(this).load(R.drawable.zfbpay).into(icon);
            }else {
                Glide.with(this).load(R.drawable.wxpay).into(icon);
            }
        }

    }

    //提现请求
    private void zhifu() {
        // Sets the amount as moneynumber and the chosen account as payaccountinfoid on the shared
        // HttpRequest before the POST with request code 7.
        HttpRequest.intance().setParameter("moneynumber", tixian_edit.getText().toString().trim());
        HttpRequest.intance().setParameter("payaccountinfoid", zhanghuId);
        HttpRequest.intance().getRequest(this, HTTP.POST, 7, "http://203.0.113.10:8081/api/MemberInfo/Reflect", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
