/*
 * Runs the order-submit screen for the order whose id arrives in the "oid" extra, collecting
 * contact name, phone, head count, serving time, taste notes and a payment type before sending
 * everything to the order API. On start, processLogic loads the order defaults (request 0) and the
 * balance-payment password (request 7), and registers a local receiver for WeChat payment results.
 * Every server reply returns through onSucess or onFail and is told apart by its integer request
 * code. The sex field holds the chosen payment type. It decides whether submitting goes through a
 * password popup or straight to the server, and which payment SDK weixinZhifubao calls. Payment
 * outcomes then trigger a deposit query (request 3) or a submit cancel (request 5), and leaving
 * the screen posts SubmitBack (request 4).
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderSubmitInitRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderSubmitRes_2;
import activity.hand.com.handapplication.bean.OrderSubmitInitRes_2;
import activity.hand.com.handapplication.bean.OrderSubmit_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.inputpwd.popwindow.SelectPopupWindow;
import activity.hand.com.handapplication.payutils.OnPayListener;
import activity.hand.com.handapplication.payutils.PayRequestser;
import activity.hand.com.handapplication.payutils.PayUtils;
import activity.hand.com.handapplication.utils.CommonUtil;
import activity.hand.com.handapplication.weixinpay.WxRequest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提交订单（定菜）
 */
public class NewSubOrderActivity extends BaseActivity implements OnRequestListener, SelectPopupWindow.OnPopWindowClickListener
        , OnPayListener, View.OnClickListener, OnDateSetListener, IWXAPIEventHandler {
    private ImageView add;
    private ImageView remove;
    private TextView card_back_text;
    private EditText et_phone;
    private EditText et_dianhua;
    private TextView et_kouwei;
    private TextView order_account;
    private TextView cai_count;
    private TextView choose_shijian;
    private TextView zong_price;
    private TextView xiadan;
    private SelectPopupWindow menuWindow;
    private View view;
    private RadioButton radio0, radio1, radio2;
    /**
     * Payment type rather than a gender: the three radio buttons set it to 0, 1 or 2, and comit
     * sends it as PayType. It starts at 1, so an untouched form takes the external-payment path.
     */
    private int sex = 1;
    /**
     * Set by initDatePicker from Calendar.AM_PM, where 0 is before noon and 1 is from noon on.
     */
    private int apm;
    /**
     * Order id read from the launching intent in processLogic; every order request URL and the
     * submit body carry it.
     */
    private String oid;
    private TimePickerDialog mDialogMonthDayHourMinute;
    private String now;
    /**
     * Balance-payment password from request 7. It stays null until that reply arrives with result
     * code 0, and onClick shows the password popup only when it is set.
     */
    private String pwd;
    /**
     * Trade number taken from the submit reply; both payment SDK calls and the depositQuery URL
     * pass it, so it must be set before weixinZhifubao runs.
     */
    private String orderHao;
    private String callbackUrl;
    LocalBroadcastManager broadcastManager;
    /**
     * Receives the "com.weichat.pay" local broadcasts registered in receiveAdDownload and branches
     * on the "wxtag" extra.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("wxpayentry=========NewSubOrderActivity===========22222222" + CommonUtil.isForeground(NewSubOrderActivity.this, "NewSubOrderActivity"));
            if (CommonUtil.isForeground(NewSubOrderActivity.this, "NewSubOrderActivity")) {
                //在前台
            }
            // Only the exact text "支付成功" counts as success. It queries the deposit (request 3),
            // closes the ordering screen if it is open, opens the order list and finishes. Any
            // other tag cancels the submission (request 5) and leaves this screen open.
            if (intent.getStringExtra("wxtag").equals("支付成功")) {
                HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.POST, 3, "http://203.0.113.10:8081/api/Order2/depositQuery?orderId=" + oid + "&out_trade_no=" + orderHao, NewSubOrderActivity.this);

                if (NewDCActivity.instance != null) {
                    NewDCActivity.instance.finish();
                }
                Intent intent1 = new Intent(NewSubOrderActivity.this, MyOrderActivity.class);
                startActivity(intent1);
                finish();
            } else {
                HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.POST, 5, "http://203.0.113.10:8081/api/Order2/SubmitCancel?orderId=" + oid, NewSubOrderActivity.this);
            }
        }
    };


    @Override
    public void findViewById() {
        card_back_text = (TextView) findViewById(R.id.card_back_text);
        xiadan = (TextView) findViewById(R.id.xiadan);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        order_account = (TextView) findViewById(R.id.order_account);
        remove = (ImageView) findViewById(R.id.remove);
        add = (ImageView) findViewById(R.id.add);
        cai_count = (TextView) findViewById(R.id.cai_count);
        zong_price = (TextView) findViewById(R.id.zong_price);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_dianhua = (EditText) findViewById(R.id.et_dianhua);
        et_kouwei = (TextView) findViewById(R.id.et_kouwei);
        choose_shijian = (TextView) findViewById(R.id.choose_shijian);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 99 comes from the taste-notes click. When data is null, the text already shown
        // stays as it is.
        if (requestCode == 99 && data != null) {
            System.out.println("邀请好友22222=======================" + "成功成功");
            et_kouwei.setText(data.getStringExtra("kouweiData"));
        }
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_new_sub_order, null);
        setContentView(view);
    }

    private void getData() {
        // The parameter is set on the shared HttpRequest instance before the GET, so it goes with
        // this request 0. The reply fills the form through setView.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/SubmitInit", this);
    }

    @Override
    public void onSucess(int requestCode, int statusCode, String response) {

        if (requestCode == 7) {
            MonyPayPwdResult result = JSON.parseObject(response, MonyPayPwdResult.class);
            if (result.getResultCode() == 0) {
                pwd = result.getData().getBalancepwd();
            }
        }
        if (requestCode == 5) {
            System.out.println("cancel============" + response);

            BaseResult result = JSON.parseObject(response, BaseResult.class);
            // A cancel that succeeds stays silent; only a non-zero result code shows the server
            // message.
            if (result.getResultCode() != 0) {
                Toast.makeText(NewSubOrderActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 4) {
            System.out.println("baseResultbaseResult========" + response);
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            // Back leaves the screen only when SubmitBack succeeds. On a non-zero code the user
            // stays here and sees the message, but onFail finishes either way.
            if (result.getResultCode() == 0) {
                NewSubOrderActivity.this.finish();
            } else {
                Toast.makeText(NewSubOrderActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 0) {
            ObjectResultOfOrderSubmitInitRes_2 res0 = JSON.parseObject(response, ObjectResultOfOrderSubmitInitRes_2.class);
            if (res0.getResultCode() == 0) {
                setView(res0.getData());
            } else {
                Toast.makeText(NewSubOrderActivity.this, "" + res0.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 1) {
            ObjectResultOfOrderSubmitRes_2 res = JSON.parseObject(response, ObjectResultOfOrderSubmitRes_2.class);
            if (res.getResultCode() == 0) {
                // With balance payment (0) no SDK is involved: a successful submit closes the
                // ordering screen and goes straight to the order list.
                if (sex == 0) {
                    System.out.println("余额请求成功====================22222222");
                    if (NewDCActivity.instance != null) {
                        NewDCActivity.instance.finish();
                    }
                    startActivity(new Intent(NewSubOrderActivity.this, MyOrderActivity.class));
                    finish();
                } else {
                    // Stores the private key under two keys and the return URL under
                    // "url_order_key", which weixinZhifubao reads back for the non-WeChat path.
                    PayUtils.getIntance().setPayParameter("private", res.getData().getPrivateKey());
                    PayUtils.getIntance().setPayParameter("url_order_key", res.getData().getReturnUrl());
                    callbackUrl = res.getData().getReturnUrl();
                    PayUtils.getIntance().setPayParameter("private2", res.getData().getPrivateKey());
                    orderHao = res.getData().getOut_trade_no();
                    weixinZhifubao();
                }
            } else {
                showTishi(res.getResultMessage() + "");
            }
        }
    }

    /**
     * 初始化数据
     */
    private void setView(OrderSubmitInitRes_2 res0) {
        // et_phone receives the contact name and et_dianhua the phone number, matching the order
        // of the validation messages in onClick.
        et_phone.setText(res0.getContactor());
        et_dianhua.setText(res0.getPhone());
        cai_count.setText(res0.getFoodCount());

        // The head-count text must stay an integer, because the add and remove buttons parse it
        // with Integer.parseInt.
        order_account.setText(res0.getPeopleCount());

        zong_price.setText("¥" + res0.getSum());

    }

    @Override
    public void onFail(int requestCode, int statusCode, String errorMsg) {
        // back (SubmitBack) leaves the screen even when the request fails
        if (requestCode == 4) {
            // Request 4 is the back request from getState, so a network failure still lets the
            // user leave.
            finish();
        }
    }

    @Override
    public void processLogic() {
        // oid must be read before getData, because that request sends it as the orderId parameter.
        oid = getIntent().getStringExtra("oid");
        getData();
        initDatePicker();
        receiveAdDownload();
        // This is asynchronous: until reply 7 arrives, choosing balance payment shows the "set a
        // password first" prompt.
        getPwdData();
    }

    private void getPwdData() {
        HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.GET, 7, "http://203.0.113.10:8081/api/MemberInfo/MemberinfoByMoneyAndPayPwd", this);
    }

    private void initDatePicker() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // Calendar.HOUR is on a 12-hour clock, so the noon split comes from AM_PM. Each branch
        // only prints a timestamp of today at 12:00 or 18:00.
        int hour = calendar.get(Calendar.HOUR);
        apm = calendar.get(Calendar.AM_PM);
        now = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (apm == 0) {   //上午
            System.out.println(hour + "上午时间戳====" + DateUtils.string2Timestamps(now + " 12:00:00"));

        } else {   //下午
            System.out.println(hour + "下午时间戳=======" + DateUtils.string2Timestamps(now + " 18:00:00"));

        }
        String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());

    }

    /**
     * 监听微信支付返回的数据
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter adDownLoadIntentFilter = new IntentFilter();
        adDownLoadIntentFilter.addAction("com.weichat.pay");
        // Paired with the unregister call in onDestroy.
        broadcastManager.registerReceiver(mAdDownLoadReceiver, adDownLoadIntentFilter);
    }


    /**
     * Works out to 3650 days in milliseconds, 315,360,000,000. The leading 10L keeps the product
     * in long arithmetic, since the value is far beyond the int range.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
    /**
     * Format of the serving time shown in choose_shijian; comit sends that text as Foodtime.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void setListener() {
        cai_count.setOnClickListener(this);
        card_back_text.setOnClickListener(this);
        xiadan.setOnClickListener(this);
        add.setOnClickListener(this);
        remove.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio0.setOnClickListener(this);
        choose_shijian.setOnClickListener(this);
        et_kouwei.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.et_kouwei:
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("kouwei", et_kouwei.getText().toString());
                // Request code 99 matches the check in onActivityResult, and the current notes are
                // passed in so they can be edited.
                startActivityForResult(intent, 99);

                break;

            case R.id.choose_shijian:

                // A new picker is built on every click with month, day, hour and minute wheels,
                // and it reports the choice to onDateSet.
                mDialogMonthDayHourMinute = new TimePickerDialog.Builder()
                        .setType(Type.MONTH_DAY_HOUR_MIN)
                        .setCallBack(this)
                        .setTitleStringId("请选择时间")
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setThemeColor(getResources().getColor(R.color.black))
                        .setWheelItemTextSize(14)
                        .build();
                mDialogMonthDayHourMinute.show(getSupportFragmentManager(), "month_day_hour_minute");
                break;

            case R.id.xiadan:
                // Checks in order name, phone, then serving time, and stops at the first empty
                // one. Taste notes and head count are not checked.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_dianhua.getText().toString())) {
                    Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(choose_shijian.getText().toString())) {
                    Toast.makeText(this, "请选择上菜时间", Toast.LENGTH_SHORT).show();
                } else {
                    if (sex == 0) {
                        if (pwd != null) {
                            menuWindow = new SelectPopupWindow(NewSubOrderActivity.this, this);
                            // 显示窗口
                            Rect rect = new Rect();
                            // Places the popup above any part of the window that is not visible.
                            // For example, a decor height of 1920 with a visible-frame bottom of
                            // 1776 gives a y offset of 144 from the bottom.
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                            int contentViewTop = this.getWindow().getDecorView().getHeight();

                            menuWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, contentViewTop - rect.bottom);
                        } else {
                            showTishi("请先设置余额支付密码");
                        }


                    } else {
                        comit();
                    }
                }

                break;
            //返回按钮
            case R.id.card_back_text:
                // Only posts SubmitBack; the screen closes when its reply or failure comes back.
                getState();


                break;

            case R.id.radio0:
                // The radio buttons are kept exclusive by hand: each click checks one, clears the
                // other two and sets the matching payment type.
                radio0.setChecked(true);
                radio2.setChecked(false);
                radio1.setChecked(false);
                sex = 0;
                break;
            case R.id.radio1:
                radio0.setChecked(false);
                radio1.setChecked(true);
                radio2.setChecked(false);
                sex = 1;
                break;
            case R.id.radio2:
                radio0.setChecked(false);
                radio2.setChecked(true);
                radio1.setChecked(false);
                sex = 2;
                break;


            case R.id.cai_count:
                Intent intent1 = new Intent(NewSubOrderActivity.this, AlreadyDishesActivity.class);
                intent1.putExtra("oid", oid);
                startActivity(intent1);
                break;
            case R.id.remove:
                // Stops at 0, so the count never goes negative.
                if (Integer.parseInt(order_account.getText().toString()) > 0) {
                    order_account.setText("" + (Integer.parseInt(order_account.getText().toString()) - 1));
                }

                break;
            case R.id.add:
                // Has no upper limit.
                order_account.setText((Integer.parseInt(order_account.getText().toString()) + 1) + "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is taken over so the server gets SubmitBack first; finishing is left to
            // the reply for request 4.
            getState();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getState() {
        HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.POST, 4, "http://203.0.113.10:8081/api/Order2/SubmitBack?orderId=" + oid, this);
    }

    /**
     * 提交订单
     */
    private void comit() {
        OrderSubmit_2 submit_2 = new OrderSubmit_2();
        submit_2.setContactor(et_phone.getText().toString());
        submit_2.setOrderid(oid);
        // The payment type is sent as text, for example "2" for the WeChat path.
        submit_2.setPayType(sex + "");
        submit_2.setTaste(et_kouwei.getText().toString()+"");
        submit_2.setFoodtime(choose_shijian.getText().toString());
        submit_2.setPeopleCount(order_account.getText().toString());
        submit_2.setPhone(et_dianhua.getText().toString());
        // The body object is set on the shared HttpRequest before the OBJECT request, and the
        // reply comes back as request code 1.
        HttpRequest.intance().setObject(submit_2);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 1, "http://203.0.113.10:8081/api/Order2/OrderSubmit", this);
    }

    @Override
    public void onPopWindowClickListener(String pwdinput, boolean sss) {
        // Input is checked only when the popup passes true. pwd is non-null here because the popup
        // is opened only after pwd is set, and a match submits through comit.
        if (sss) {
            if (pwd.equals(pwdinput)) {
                comit();
            } else {
                showTishi("您输入的支付密码密码不正确");

            }
        }
    }

    @Override
    public void onPaySuccess(int payType) {

        // Only payType 1 is acted on. It follows the same steps as the broadcast success path:
        // deposit query, close the ordering screen, open the order list, then finish.
        if (payType == 1) {
            HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.POST, 3, "http://203.0.113.10:8081/api/Order2/depositQuery?orderId=" + oid + "&out_trade_no=" + orderHao, this);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (NewDCActivity.instance != null) {
                NewDCActivity.instance.finish();
            }
            Intent intent = new Intent(this, MyOrderActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPayFail(int payType) {
        System.out.println("zhifubao====================" + "支付失败");
        // For payType 1 it cancels the submission (request 5) and shows both a toast and a dialog,
        // while the screen stays open.
        if (payType == 1) {
            HttpRequest.intance().getRequest(NewSubOrderActivity.this, HTTP.POST, 5, "http://203.0.113.10:8081/api/Order2/SubmitCancel?orderId=" + oid, this);
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            showTishi("支付宝支付失败");
        }
    }

    @Override
    public void onPayWaiting(int payType) {
        if (payType == 1) {
            Toast.makeText(this, "正在提交支付，请您稍候", Toast.LENGTH_SHORT).show();
        }
    }

    private void weixinZhifubao() {

        // Type 2 goes through WxRequest, with the return URL and the device IP address. Every
        // other type goes through PayRequestser, with the logged-in member id and the stored
        // "url_order_key". Both pass the fixed amount string "100" and orderHao.
        if (sex == 2) {
            WxRequest.getInstance().pay(this,
                    "牵手缴纳定金", "100",
                    orderHao,
                    callbackUrl, PayUtils.getIPAddress(this));
        } else {
            PayRequestser.getInstance().pay(
                    SPUtils.getMemberInfo(this).getId(), 0, this,
                    PayUtils.getIntance().getPayParameter("url_order_key"), "牵手缴纳定金", "牵手缴纳定金", "100",
                    orderHao, this);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picker returns epoch milliseconds, which are shown using the sf pattern.
        Date date = new Date(millseconds);
        choose_shijian.setText(sf.format(date));
    }

    private void showTishi(String xiaoxi) {
        // Shared message dialog with a single confirm button that only dismisses it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setTitle("提示")
                .setMessage(xiaoxi)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.create().show();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in processLogic so it no longer points at this finished
        // activity.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";

        // Turns the WeChat response code into a toast message. Codes not listed leave the text
        // empty, so an empty toast is shown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                break;
            case 1:
                result = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = "支付失败";
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
