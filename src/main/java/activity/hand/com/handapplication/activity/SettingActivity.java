/*
 * Drives the settings screen: on start it shows the local cache size and sends two GET requests,
 * one for the member's payment-password record and one for the support phone number. Every later
 * tap goes through a single onClick switch. All network replies arrive in onSucess, which tells
 * them apart by the request id given when the call was made: 0 for the wallet and password, 1 for
 * the phone, 2 for the version check. The results are stored in the pwd and kefuPhone fields,
 * which the click handlers read later. Logging out runs through the IM kit's logout callback,
 * which clears the stored login data, hands a result code back to the caller and closes the
 * screen.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.bean.ObjectResultOfQSOPhone;
import activity.hand.com.handapplication.bean.ObjectResultOfVersionRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.jpush.BindService;
import activity.hand.com.handapplication.utils.DataCleanManager;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements OnRequestListener,View.OnClickListener {

    /**
     * Each row is routed to onClick by its view id.
     */
    private RelativeLayout set_pwd,set_tel,set_about,set_feed,set_clear,set_check;
    private View view;
    private TextView set_out_text,tv_clear;
    /**
     * pwd is filled only by a successful reply to request 0 and stays null otherwise; the password
     * row treats null as "no payment password set". kefuPhone likewise stays null until request 1
     * succeeds.
     */
    private MonyPayPwdResult bean;
    private String pwd,kefuPhone,totalCacheSize;
    /**
     * Result code handed back to the launching activity when logout succeeds.
     */
    private final static int CODE_NO = 110;
    /**
     * Single loading dialog, created on demand by showLoading and reset to null by cancelLoading.
     */
    private LoadingDialog loadDialog = null;
    /**
     * The header's back text, used both as the page title and as a close button.
     */
    private TextView activity_top_left;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(
                R.layout.activity_setting, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        tv_clear= (TextView) findViewById(R.id.tv_clear);
        set_pwd= (RelativeLayout) findViewById(R.id.set_pwd);
        set_tel= (RelativeLayout) findViewById(R.id.set_tel);
        set_about= (RelativeLayout) findViewById(R.id.set_about);
        set_feed= (RelativeLayout) findViewById(R.id.set_feed);
        set_clear= (RelativeLayout) findViewById(R.id.set_clear);
        set_check= (RelativeLayout) findViewById(R.id.set_check);
        set_out_text= (TextView) findViewById(R.id.set_out_text);
        activity_top_left= (TextView) findViewById(R.id.card_back_text);

        activity_top_left.setText("设置");
    }

    @Override
    public void processLogic() {
        try {
            // If measuring throws, totalCacheSize keeps its previous value (null on first run),
            // and that value is what the label receives.
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_clear.setText(totalCacheSize);
        // Both requests are asynchronous. Only getPhone shows the loading dialog, and it is
        // dismissed by the reply to request 1 or by any failure.
        getData();
        getPhone();
    }

    @Override
    public void setListener() {
        set_pwd.setOnClickListener(this);
        set_tel.setOnClickListener(this);
        set_about.setOnClickListener(this);
        set_feed.setOnClickListener(this);
        set_clear.setOnClickListener(this);
        set_check.setOnClickListener(this);
        set_out_text.setOnClickListener(this);
        activity_top_left.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code used to open the payment-password screen. resultCode is ignored,
        // so wallet data is fetched again even if the user backed out without saving.
        if(requestCode==666){
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_pwd:
                // A non-null pwd means the server reported a payment password, so the reset screen
                // opens with the extra ttag=tixian. Otherwise the user is asked to set one first.
                if(pwd!=null) {
                    Intent intent = new Intent(SettingActivity.this, ResetPwdActivity.class);
                    intent.putExtra("ttag", "tixian");
                    startActivity(intent);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示").setMessage("请先设置支付密码").setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent=new Intent(SettingActivity.this,SettingZhifuPwdActivity.class);
                                    // Started for result with 666 so that onActivityResult
                                    // refreshes pwd once this screen closes.
                                    startActivityForResult(intent,666);
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();
                }
                break;

            case R.id.set_tel:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                // Shows whatever kefuPhone holds at tap time; if request 1 has not returned yet,
                // it is still null.
                builder2.setTitle("拨打电话").setMessage(kefuPhone).setPositiveButton("拨打",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // callTel does the permission check, so a first tap may only raise
                                // the permission prompt.
                                callTel(kefuPhone);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder2.create().show();
                break;

            case R.id.set_about:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;

            case R.id.set_feed:
                startActivity(new Intent(this,FeedActivity.class));
                break;

            case R.id.set_clear:
                // Clears the cache, then measures again so the label shows what is actually left
                // rather than assuming zero.
                DataCleanManager.clearAllCache(this);
                try {
                    totalCacheSize = DataCleanManager.getTotalCacheSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_clear.setText(totalCacheSize);
                break;

            case R.id.set_check:
                // Request id 2 makes onSucess treat the reply as version info.
                HttpRequest.intance().getRequest(this, HTTP.GET, 2, "http://203.0.113.10:8081/api/App/Version", this);
                break;
            case R.id.card_back_text:
                finish();
                break;

            case R.id.set_out_text:
                tuichu();
                break;
        }
    }

    //_________________________________________________________拨打电话
    private void callTel(String phone) {
        // ACTION_CALL dials directly and needs CALL_PHONE at runtime. Without the grant the intent
        // is not started, and the permission is requested with code 1 instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches callTel's request. On a grant the call is retried with the current
        // kefuPhone, so the user need not tap again; a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callTel(kefuPhone);
        }
    }
    //_________________________________________________________获取持卡余额和支付密码
    private void getData() {
        // Request id 0, whose reply sets pwd in onSucess; also run again from onActivityResult.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/MemberInfo/MemberinfoByMoneyAndPayPwd", this);
    }
    //_________________________________________________________获取客服电话
    private void getPhone() {
        showLoading("");
        // Sets type=001 on the HttpRequest instance before the GET that uses request id 1.
        HttpRequest.intance().setParameter("type","001");
        HttpRequest.intance().getRequest(this, HTTP.GET, 1, "http://203.0.113.10:8081/api/QSO/Phone", this);
    }

    @Override
    public void onFail(int requestId, int status, String message) {
        // A failure of any request id closes the loading dialog and changes nothing else, so pwd
        // and kefuPhone keep their earlier values.
        cancelLoading();
    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if(requestId==0) {
            // the response carries the payment password, so it is not logged
            System.out.println("qianbao=================================");
            bean = JSON.parseObject(response, MonyPayPwdResult.class);
            // Only resultCode 0 updates pwd; other codes leave it as it was, so the password row
            // keeps its last known state.
            if(bean.getResultCode()==0){
                pwd = bean.getData().getBalancepwd();
            }
        }
        if(requestId==1) {
            // Dismisses the dialog opened by getPhone before the reply is checked.
            cancelLoading();
            System.out.println("kefudianhu=================================" + response);
            ObjectResultOfQSOPhone result= JSON.parseObject(response, ObjectResultOfQSOPhone.class);
            if(result.getResultCode()==0) {
                kefuPhone = result.getData().getPhone();
            }else{
                Toast.makeText(this, ""+result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(requestId==2) {
            final ObjectResultOfVersionRes result = JSON.parseObject(response, ObjectResultOfVersionRes.class);
            // Stays 0 if the package lookup fails, in which case any server version above 0 counts
            // as newer.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if(result.getResultCode()!=0){
                Toast.makeText(this, ""+result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }else if(result.getData().getV()>versionCode){
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("发现新版本").setMessage(result.getData().getApkVName()).setPositiveButton("更新",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the download address in whatever app handles ACTION_VIEW
                                // for that URI.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getApkAddress())));
                            }
                        }).setNegativeButton("取消", null);
                builder3.create().show();
            }else{
                Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //_________________________________________________________退出
    private void tuichu(){
        // The IM kit is looked up by the stored member id. Logout is asynchronous, and all cleanup
        // waits for its onSuccess.
        YWIMKit imKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(this).getId(), "YOUR_APP_KEY");
        imKit.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                System.out.println("tuichutuichu===============1111");
                //发送头像广播
                cancelLoading();
                Intent intent2 = new Intent("Android.intent.action.TOUXIANG");
                // Local broadcast so that screens listening for this action can refresh the avatar
                // after logout.
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(intent2);
                //清除用户信息缓存
                SPUtils.setString(SettingActivity.this, "access_token", null);
                SPUtils.clearMemberInfo(SettingActivity.this);
                //设置返回结果
                Intent intent = new Intent();
                intent.putExtra("name", "用户登录");
                // Must come before finish() for the caller to receive CODE_NO and the name extra.
                SettingActivity.this.setResult(CODE_NO, intent);
                //停止推送广播，销毁推送服务
                Intent intentJPushReceiver = new Intent();
                intentJPushReceiver.setAction("com.bingding.jpushout");
                // Unlike the avatar broadcast, this one is sent system-wide, to the push receiver,
                // before the bind service is stopped.
                SettingActivity.this.sendBroadcast(intentJPushReceiver);
                Intent intent3 = new Intent(SettingActivity.this, BindService.class);
                SettingActivity.this.stopService(intent3);
                finish();
            }
            @Override
            public void onProgress(int progress) {
                System.out.println("tuichutuichu===============22222");
            }
            @Override
            public void onError(int errCode, String description) {
                // On error nothing is cleared and the screen stays open, so the user remains
                // logged in locally.
                System.out.println("tuichutuichu===============3333"+description);
            }
        });
    }
    //_____________________________________________________网络开始请求
    @Override
    public void showLoading(String str) {
        // Reuses an open dialog by changing only its text; otherwise it builds a new one, because
        // cancelLoading drops the old reference.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(SettingActivity.this, str);
        } else {
            loadDialog.setText(str);
        }
        // A ColorDrawable with no color is transparent, so only the dialog's own content shows.
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }
    //_____________________________________________________网络请求结束
    @Override
    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            // Setting the field to null makes cancelLoading harmless to call again, which can
            // happen since both onFail and request 1's reply call it.
            loadDialog = null;
        }
    }
}
