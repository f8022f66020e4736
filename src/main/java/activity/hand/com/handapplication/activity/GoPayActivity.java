/*
 * Shows one order's details and pays for it with the payment type the user picks. On start it
 * requests the order detail for the "oid" extra as request 63 and the stored balance-payment
 * password as request 7. The three radio buttons set sex to 0, 1 or 2. Paying with type 0 first
 * checks a password typed into SelectPopupWindow against the stored one. Every type then posts
 * OrderBalance as request 0. For types 1 and 2, that reply supplies the trade number, amount and
 * keys that tijiao hands to WxRequest (type 2) or PayRequestser (otherwise). PayRequestser reports
 * back through the OnPayListener callbacks, which post BalanceQuery or BalanceCancel for payType
 * 1.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderBalanceRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderDetailRes_2;
import activity.hand.com.handapplication.bean.OrderBalance_2;
import activity.hand.com.handapplication.bean.OrderDetail;
import activity.hand.com.handapplication.bean.OrderDetailRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.inputpwd.popwindow.SelectPopupWindow;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.payutils.OnPayListener;
import activity.hand.com.handapplication.payutils.PayRequestser;
import activity.hand.com.handapplication.payutils.PayUtils;
import activity.hand.com.handapplication.weixinpay.WxRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;

public class GoPayActivity extends BaseActivity implements OnRequestListener, SelectPopupWindow.OnPopWindowClickListener, OnPayListener, View.OnClickListener {

    private View view;

    private RadioButton radio0;
    private RadioButton radio1;
    private TextView back;
    private RadioButton radio2;
    private TextView gofukuan;
    private TextView gopingjia;
    private TextView bianhao;
    private TextView dizhi;
    private TextView lianxiren;
    private TextView dianhua;
    private TextView shijian;
    private TextView renshu;
    private TextView youhui;
    private TextView beizhu;
    private TextView dingjin;
    private TextView jine;
    private TextView cancel;
    private TextView goon;
    private TextView sub;
    /**
     * The order id from the "oid" intent extra. It is used by the detail, balance, query and
     * cancel requests.
     */
    private String oid;
    private OrderDetail bean;

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_go_pay, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        // The two requests use ids 63 and 7, so onSucess can tell their replies apart.
        oid = getIntent().getStringExtra("oid");
        getData();
        getPwdData();
    }

    @Override
    public void setListener() {
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio0.setOnClickListener(this);
        gofukuan.setOnClickListener(this);
        gopingjia.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void findViewById() {
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("订单详情");
        gofukuan = (TextView) findViewById(R.id.gofukuan);
        gopingjia = (TextView) findViewById(R.id.gopingjia);
        bianhao = (TextView) findViewById(R.id.bianhao);
        dizhi = (TextView) findViewById(R.id.dizhi);
        lianxiren = (TextView) findViewById(R.id.lianxiren);
        dianhua = (TextView) findViewById(R.id.dianhua);
        shijian = (TextView) findViewById(R.id.shijian);
        renshu = (TextView) findViewById(R.id.renshu);
        youhui = (TextView) findViewById(R.id.youhui);
        beizhu = (TextView) findViewById(R.id.beizhu);
        gopingjia = (TextView) findViewById(R.id.gopingjia);
        gofukuan = (TextView) findViewById(R.id.gofukuan);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        dingjin = (TextView) findViewById(R.id.dingjin);
        jine = (TextView) findViewById(R.id.jine);

    }

    @Override
    public void onSucess(int requestId, int subCode, String data) {
        // Request 7: pwd is set only when the result code is 0. Otherwise it stays null, and
        // paying with type 0 asks the user to set a balance password first.
        if(requestId==7){
            MonyPayPwdResult bean = JSON.parseObject(data, MonyPayPwdResult.class);
            if(bean.getResultCode()==0){
                pwd = bean.getData().getBalancepwd();
            }
        }
        System.out.println("gopaycancel2222222============"+data);
        // Request 5 is the BalanceCancel reply. Only a nonzero result code produces a toast.
        if(requestId==5){
            System.out.println("gopaycancel============"+data);
            BaseResult bean = JSON.parseObject(data, BaseResult.class);
            if(bean.getResultCode()!=0){
                Toast.makeText(this, ""+bean.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Request 0 is the OrderBalance reply, sent from getPayData for every payment type.
        if (requestId == 0) {
           ObjectResultOfOrderBalanceRes_2 bean = JSON.parseObject(data, ObjectResultOfOrderBalanceRes_2.class);
            if (bean.getResultCode() == 0) {
                // Type 0 needs no external payment, so a successful reply goes straight to the
                // order list.
                if (sex == 0) {
                    startActivity(new Intent(GoPayActivity.this, MyOrderActivity.class));
                    finish();
                } else {
                    // An external payment is started only when the reply carries a non-empty trade
                    // number. Otherwise it falls back to the order list.
                    if (bean.getData().getOut_trade_no() != null && !TextUtils.isEmpty(bean.getData().getOut_trade_no())) {
                        // The private key is stored under two names, and the return URL is stored
                        // under "url_order_key", which tijiao reads back for PayRequestser.
                        PayUtils.getIntance().setPayParameter("private", bean.getData().getPrivateKey());
                        PayUtils.getIntance().setPayParameter("url_order_key", bean.getData().getReturnUrl());
                        callbackUrl = bean.getData().getReturnUrl();
                        PayUtils.getIntance().setPayParameter("private2",bean.getData().getPrivateKey());
                        orderHao = bean.getData().getOut_trade_no();
                        // f1 is the amount, passed to both payment requests as its string form.
                        f1 = bean.getData().getMoney();
                        tijiao();
                    } else {
                        startActivity(new Intent(GoPayActivity.this, MyOrderActivity.class));
                        finish();
                    }


                }
            } else {
                Toast.makeText(this, "" + bean.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Request 63 is the order detail reply, which fills the view through setView.
        if (requestId == 63) {
            System.out.println("gogogogogogoogoggogo========="+data);
            ObjectResultOfOrderDetailRes_2 bean = JSON.parseObject(data, ObjectResultOfOrderDetailRes_2.class);
            if (bean.getResultCode() == 0) {
                 setView(bean.getData());
            } else {
                Toast.makeText(GoPayActivity.this, "" + bean.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int subCode, String errMsg) {

    }

    private void getData() {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 63, "http://203.0.113.10:8081/api/Order2/OrderDetail", this);
    }

    private void setView(final OrderDetailRes_2 bean) {
        bianhao.setText("订单编号：" + bean.getOrdernumber());
        lianxiren.setText(bean.getPeople());
        dianhua.setText(bean.getPeoplephone());
        shijian.setText(bean.getS_orderdate());
        renshu.setText(bean.getFoodpeople()+"");
        // Only the first preferential's description is shown. The list must be non-null because
        // size() is called on it.
        if(bean.getPreferentials().size()>0){
            youhui.setText(bean.getPreferentials().get(0).getDescribe());
        }
        beizhu.setText(bean.getFoodflaor());
        // A null deposit or final amount leaves that field at its layout text.
        if (bean.getDeposit() != null) {
            dingjin.setText("" + bean.getDeposit());
        }
        if (bean.getFinalmoney()!= null) {
            jine.setText("" + bean.getFinalmoney());
        }

    }

    /**
     * Holds the selected payment type: 0, 1 or 2 from the radio buttons. It defaults to 1, so
     * paying without tapping a radio button sends type 1.
     */
    private int sex = 1;

    private SelectPopupWindow menuWindow; // 自定义弹出框

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio0:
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
            case R.id.card_back_text:
                finish();
                break;
            case R.id.radio2:
                radio0.setChecked(false);
                radio2.setChecked(true);
                radio1.setChecked(false);
                sex = 2;
                break;
            case R.id.gopingjia:
                Toast.makeText(this, "去评价", Toast.LENGTH_SHORT).show();

                break;
            case R.id.gofukuan:
            // For type 0, the popup appears only when request 7 returned a password. Its y offset
            // is the part of the window below the visible frame: with a decor height of 1920 and a
            // visible bottom of 1800, it sits 120 pixels above the bottom edge.
            if(sex==0){
                if(pwd!=null){
                    menuWindow = new SelectPopupWindow(this, GoPayActivity.this);
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int h = getWindow().getDecorView().getHeight();
                    menuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, h - rect.bottom);
                }else {
                    Toast.makeText(this, "请先设置余额支付密码", Toast.LENGTH_SHORT).show();

                }
            }else {
                getPayData();
            }
                break;
        }

    }

    private String callbackUrl;
    private void getPayData() {
        OrderBalance_2 bean = new OrderBalance_2();
        bean.setOrderid(oid);
        // The payment type is sent as text, for example "2" when the third radio button was
        // chosen.
        bean.setPayType(sex+"");
        // HTTP.OBJECT sends the object set on the singleton just before this call.
        HttpRequest.intance().setObject(bean);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 0, "http://203.0.113.10:8081/api/Order2/OrderBalance", this);
    }
    private String pwd;
    private void getPwdData() {

        HttpRequest.intance().getRequest(this, HTTP.GET, 7, "http://203.0.113.10:8081/api/MemberInfo/MemberinfoByMoneyAndPayPwd", this);
    }

    @Override
    public void onPayFail(int payType) {
        System.out.println("zhifubao===================="+"支付失败");
        if (payType == 1) {
            // Only payType 1 is handled: the balance for this order is cancelled as request 5.
            HttpRequest.intance().getRequest(this, HTTP.POST, 5, "http://203.0.113.10:8081/api/Order2/BalanceCancel?orderId="+oid, this);
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaySuccess(int payType) {
        if (payType == 1) {
            // Confirms the payment with the order id and the trade number from reply 0, as request
            // 3. It closes NewDCActivity if an instance is still alive and opens the order list
            // without waiting for this reply.
            HttpRequest.intance().getRequest(this, HTTP.POST, 3, "http://203.0.113.10:8081/api/Order2/BalanceQuery?orderId="+oid+"&out_trade_no="+orderHao, this);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (NewDCActivity.instance != null) {
                NewDCActivity.instance.finish();
            }
            startActivity(new Intent(GoPayActivity.this, MyOrderActivity.class));

            finish();
        }

    }

    private String orderHao;

    @Override
    public void onPayWaiting(int payType) {
        if (payType == 1) {
            Toast.makeText(this, "正在提交支付，请您稍候", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPopWindowClickListener(String pwd1, boolean isOk) {
        if (isOk) {

            // pwd is non-null here because the popup is only shown when pwd is set. A match posts
            // the same OrderBalance request as the other payment types.
            if(pwd.equals(pwd1)){
                getPayData();
            }else {
                Toast.makeText(this, "您输入的密码不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }
    LocalBroadcastManager broadcastManager;

    /**
     * Registers the receiver for the "com.weichat.pay" action. Setting broadcastManager here is
     * what lets onDestroy unregister it.
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weichat.pay");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    private void tijiao() {

        if (sex == 2) {
            // Type 2 sends the title, amount, trade number, return URL and this device's IP
            // address to WxRequest.
            WxRequest.getInstance().pay(this, "牵手就餐付款", "" + f1,orderHao, callbackUrl, PayUtils.getIPAddress(GoPayActivity.this));
        } else {
            // Any other type passes the stored member id, the return URL saved under
            // "url_order_key", the amount and the trade number. It also passes this activity as
            // the listener, so onPaySuccess, onPayFail and onPayWaiting are called back here.
            PayRequestser.getInstance().pay(SPUtils.getMemberInfo(this).getId(), 0, this, PayUtils.getIntance().getPayParameter("url_order_key"), "牵手就餐付款", "牵手就餐付款", "" + f1, orderHao, this);
        }

    }

    private BigDecimal f1;
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is only registered once receiveAdDownload() has run
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        }
    }
}
