/*
 * Shows the member's wallet balance and only lets the user withdraw or reset the pay password once
 * one exists. getData asks the server for balance and pay password under request id 0. onSucess
 * parses the reply with fastjson and, on result code 0, shows the balance and keeps the password
 * in pwd. The data is reloaded in processLogic, on every onResume and when the set-password screen
 * returns with request code 666, so pwd follows the server. The withdraw and reset clicks check
 * pwd: if it is set they open their screen, otherwise a dialog offers to set a password first.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

/**
 * 钱包
 */

public class MyWalletActivity extends BaseActivity implements OnRequestListener,View.OnClickListener{
    private TextView back_text,tixian,mingxi,balance,reset_pwd,wangjimima;
    /**
     * Holds the most recently parsed reply and is replaced on every successful response.
     */
    private MonyPayPwdResult bean;
    private View view;
    /**
     * Stays null until a reply with result code 0 carries a password; while null, both guarded
     * clicks show the set-password dialog instead of opening their screen.
     */
    private String pwd;

    private void getData(){
        // Request id 0 is the only id onSucess handles here, and the reply comes back through this
        // activity as listener.
        HttpRequest.intance().getRequest(this,HTTP.GET,0, "http://203.0.113.1:8081/api/MemberInfo/MemberinfoByMoneyAndPayPwd",this);
    }

    @Override
    public void findViewById() {
        back_text=(TextView)findViewById(R.id.card_back_text);
        back_text.setText("我的钱包");
        reset_pwd=(TextView)findViewById(R.id.reset_pwd);
        tixian=(TextView)findViewById(R.id.qianbao_tixian);
        mingxi=(TextView)findViewById(R.id.top_text);
        mingxi.setText("明细记录");
        balance=(TextView)findViewById(R.id.balance);
        wangjimima=(TextView)findViewById(R.id.wangjimima);
    }

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_my_wallet,null);
        setContentView(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code both dialogs pass to startActivityForResult; resultCode is not
        // checked, so the wallet reloads even when the user backs out without setting a password.
        if (requestCode==666){
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.card_back_text:
                finish();
                break;
            case R.id.qianbao_tixian:
                // Withdrawal reuses ChongzhiActivity, and the "ttag" extra "tixian" is what
                // selects that mode.
                if (pwd!=null) {
                    Intent intent = new Intent(this, ChongzhiActivity.class);
                    intent.putExtra("ttag", "tixian");
                    startActivity(intent);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyWalletActivity.this );
                    builder.setTitle("提示" ).setMessage("请先设置支付密码" )
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent=new Intent(MyWalletActivity.this,SettingZhifuPwdActivity.class);
                                    // Started for a result so that onActivityResult fetches the
                                    // data again and picks up the new password.
                                    startActivityForResult(intent,666);
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.top_text:
                startActivity(new Intent(this,MingXiActivity.class));
                break;
            case R.id.reset_pwd:
                if (pwd!=null) {
                    Intent intent1 = new Intent(this, ResetPwdActivity.class);
                    // The reset screen receives the current pay password as the "pwd" extra.
                    intent1.putExtra("pwd", pwd);
                    startActivity(intent1);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyWalletActivity.this );
                    builder.setTitle("提示" ).setMessage("请先设置支付密码" )
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent=new Intent(MyWalletActivity.this,SettingZhifuPwdActivity.class);
                                    startActivityForResult(intent,666);
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.wangjimima:
                startActivity(new Intent(this,ForgetPassActivity.class));
                break;
        }
    }

    @Override
    public void onFail(int requestId, int extra, String body) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onSucess(int requestId, int extra, String body) {
        if (requestId==0){
            // the response carries the pay password, so it is not logged
            System.out.println("qianbao=================================");
            bean= JSON.parseObject(body , MonyPayPwdResult.class);
            // When the code is not 0, the balance text and pwd keep their earlier values.
            if (bean.getResultCode()==0){
                // Concatenating with a string turns the balance into text for setText.
                balance.setText(""+bean.getData().getBalance());
                pwd=bean.getData().getBalancepwd();
            }
        }
    }

    @Override
    public void processLogic() {
        getData();
    }

    @Override
    public void setListener() {
        // Uses views looked up in findViewById, so that method has to run first or these calls
        // throw NullPointerException.
        back_text.setOnClickListener(this);
        tixian.setOnClickListener(this);
        mingxi.setOnClickListener(this);
        reset_pwd.setOnClickListener(this);
        wangjimima.setOnClickListener(this);
    }
}
