/*
 * Runs the checkout screen for one order. It loads the order, lets the user set serving time,
 * taste, diner count, payment choice and coupon, then asks the server for a deposit and starts
 * payment. Each HttpRequest call here carries the order id and a numeric request code, and every
 * reply returns to onSucess, which branches on that code: 7 fills the form, 6 opens the coupon
 * popup, 62 stores the deposit reply and starts payment, 63 shows a new total, 9 leaves the
 * screen, and 2 closes the order flow. A reported payment success, from onPaySuccess or from the
 * local broadcast, sends the code 2 confirmation.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.YouhuiListAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfdiscount;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderSubmit;
import activity.hand.com.handapplication.bean.ObjectResultOfdepositRes;
import activity.hand.com.handapplication.bean.ObjectResultOfdiscountPickRes;
import activity.hand.com.handapplication.bean.OrderSubmit;
import activity.hand.com.handapplication.bean.TicketUsableRes;
import activity.hand.com.handapplication.bean.deposit;
import activity.hand.com.handapplication.bean.depositRes;
import activity.hand.com.handapplication.bean.discount;
import activity.hand.com.handapplication.bean.discountPick;
import activity.hand.com.handapplication.home.ShopDetailsActivity;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.DateUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.payutils.OnPayListener;
import activity.hand.com.handapplication.payutils.PayRequestser;
import activity.hand.com.handapplication.payutils.PayUtils;
import activity.hand.com.handapplication.utils.CustomDatePicker;
import activity.hand.com.handapplication.weixinpay.WxRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own HTTP reply listener, payment listener, popup click handler and WeChat response
 * handler, so every callback runs on this one object and shares its fields.
 */
public class SubmitOrderActivity extends BaseActivity implements OnRequestListener, OnPayListener, View.OnClickListener, IWXAPIEventHandler {
    private TextView tijiao;
    private RadioButton radio1;
    private RadioButton radio2;
    private TextView card_back_text;
    private TextView choose_shijian;
    private EditText et_kouwei;
    private EditText et_count;
    private EditText et_name;
    private EditText et_dianhua;
    private TextView et_youhui;
    private TextView zong_price;
    private TextView tv_dingjin;
    /**
     * Timestamp from DateUtils for the time last chosen in the picker, set only in the picker
     * callback.
     */
    private long shangcai;
    private PopupWindow pop;
    private YouhuiListAdapter adapter;
    private CustomDatePicker customDatePicker2;
    private String now;
    /**
     * 0 before noon and 1 after, as read from Calendar.AM_PM in initDatePicker.
     */
    private int apm;
    private String riqic;
    /**
     * Filled by the code 62 reply; tijiao and zhifubao read orderHao and callbackUrl, so payment
     * can only start after that reply has stored them.
     */
    private depositRes ds;
    private String orderHao;
    private String callbackUrl;
    private View view;
    /**
     * Discounts from the latest code 6 reply; the adapter callback indexes into this list by row
     * position, so it is replaced together with the adapter.
     */
    private List<discount> disCountList;
    private String businessid;
    /**
     * Order id from the launching intent, sent with each server request in this class.
     */
    private String oid;
    LocalBroadcastManager broadcastManager;
    /**
     * Discount id, first taken from the order load (code 7) and then replaced by a popup choice;
     * sent as currentDiscount and as the deposit's DiscountId, and null until one of those sets
     * it.
     */
    private String youId;
    // Confirms the payment with the server when the WeChat pay broadcast says it was paid
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("wxpayentry====================22222222");
            // The constant is on the left, so an intent without the wxtag extra simply does not
            // match.
            if ("支付成功".equals(intent.getStringExtra("wxtag")))
                HttpRequest.intance().getRequest(SubmitOrderActivity.this, HTTP.POST, 2, "http://203.0.113.10:8081/api/Order/OrderPaying2?orderId=" + oid, SubmitOrderActivity.this);
        }
    }
            ;
    /**
     * 0 while radio1 is chosen and 1 while radio2 is; tijiao pays through WxRequest for 1 and
     * through zhifubao otherwise, and the value is also sent as the deposit's Method.
     */
    int sex = 0;

    @Override
    public void loaclContentView() {
        // The inflated root is kept because showPop anchors the popup to it.
        view = getLayoutInflater().inflate(R.layout.activity_submit_order, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        tijiao = (TextView) findViewById(R.id.xiadan);
        choose_shijian = (TextView) findViewById(R.id.choose_shijian);
        et_youhui = (TextView) findViewById(R.id.et_youhui);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        zong_price = (TextView) findViewById(R.id.zong_price);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        card_back_text = (TextView) findViewById(R.id.card_back_text);
        card_back_text.setText("提交订单");
        et_kouwei = (EditText) findViewById(R.id.et_kouwei);
        et_count = (EditText) findViewById(R.id.et_count);
        et_name = (EditText) findViewById(R.id.et_phone);
        et_dianhua = (EditText) findViewById(R.id.et_dianhua);


    }

    @Override
    public void processLogic() {
        // Registers the receiver that onDestroy later unregisters through broadcastManager.
        receiveAdDownload();
        // oid must be read before getData, because the order load sends it.
        oid = getIntent().getStringExtra("oid");
        businessid = getIntent().getStringExtra("businessid");
        getData();
        // Creates customDatePicker2, which the serving-time click listener needs, and fills
        // choose_shijian with the current time.
        initDatePicker();

    }

    @Override
    public void setListener() {
        // The two radios are toggled by hand so that only one is checked, and sex follows the
        // latest tap.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio1.setChecked(true);
                radio2.setChecked(false);
                sex = 0;
            }
        });
        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio2.setChecked(true);
                radio1.setChecked(false);
                sex = 1;
            }
        });
        choose_shijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker preset to the time currently shown.
                customDatePicker2.show(choose_shijian.getText().toString());
            }
        });
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact text 0.0 blocks submission; any other total text goes on to the
                // deposit request.
                if (zong_price.getText().toString().equals("0.0")) {
                    Toast.makeText(SubmitOrderActivity.this, "请先选择菜品", Toast.LENGTH_SHORT).show();
                } else
                getZhifuData();

            }
        });

        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getState();
            }
        });
        et_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This loading indicator is cancelled by the code 6 reply or by onFail.
                showLoading("");
                getYouData(youId);

            }
        });


    }

    @Override
    public void onSucess(int requestCode, int responseCode, String response) {
        if (requestCode == 7) {
            ObjectResultOfOrderSubmit result = JSON.parseObject(response, ObjectResultOfOrderSubmit.class);
            System.out.println("tijiadingdandandandan=======" + response);

            // A non-zero result code leaves the form unfilled and youId unchanged.
            if (result.getResultCode() == 0) {

                setView(result.getData());
                youId = result.getData().getDiscount();

            }
        }
        if (requestCode == 6) {
            cancelLoading();
            System.out.println("youyouyouyouyouyou=======" + response);
            CollectionResultOfdiscount youData = JSON.parseObject(response, CollectionResultOfdiscount.class);
            if (youData.getResultCode() == 0) {

                // The previous list is emptied before the reference is replaced by the new reply's
                // list.
                if (disCountList != null) {
                    disCountList.clear();
                }
                disCountList = youData.getDatas();


                // the adapter lists coupon rows; a discount carries the same Describe and IsSelected
                adapter = new YouhuiListAdapter(this, JSON.parseArray(JSON.toJSONString(disCountList), TicketUsableRes.class), new BaseCallback<Integer>() {
                    @Override
                    public void processData(Integer position, int type) {
                        // The position is valid here because the adapter's list is converted from
                        // disCountList in the same order.
                        youId = disCountList.get(position).getID();
                        et_youhui.setText(disCountList.get(position).getDescribe());
                        pop.dismiss();
                    }
                });
                showPop();
            }


        }
        if (requestCode == 9) {
            System.out.println("statestatestate=======" + response);
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            // Both outcomes close the screen; only the error path also shows the server message.
            if (result.getResultCode() == 0) {
                finish();

            } else {
                finish();
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }


        if (requestCode == 62) {
            System.out.println("submitorderttttttt============" + response);
            ObjectResultOfdepositRes res = JSON.parseObject(response, ObjectResultOfdepositRes.class);
            if (res.getResultCode() == 0) {
                ds = res.getData();
                // The private key is stored under two parameter names and the return URL under
                // url_order_key, which zhifubao reads back, so tijiao must run after these calls.
                PayUtils.getIntance().setPayParameter("private", ds.getPrivateKey());
                PayUtils.getIntance().setPayParameter("url_order_key", ds.getReturnUrl());
                callbackUrl = ds.getReturnUrl();
                PayUtils.getIntance().setPayParameter("private2", ds.getPrivateKey());
                orderHao = ds.getOrderNum();
                tijiao();

            } else {
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 63) {
            System.out.println("重新选择优惠ubmitorderttttttt============" + response);
            ObjectResultOfdiscountPickRes res = JSON.parseObject(response, ObjectResultOfdiscountPickRes.class);
            if (res.getResultCode() == 0) {
                // Shows the recalculated total sent back for the newly picked discount.
                zong_price.setText("" + res.getData().getTotal());
            } else {
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 2) {
            System.out.println("statestatesta支付中te=======" + response);
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            if (result.getResultCode() == 0) {
                // Each earlier screen of the order flow is closed through its static instance only
                // if it is still alive, then the order list opens and this screen finishes.
                if (RoomShoppingCartActivity.instance != null) {
                    RoomShoppingCartActivity.instance.finish();
                }
                if (ReserveActivity.instance != null) {
                    ReserveActivity.instance.finish();
                }
                if (ShopDetailsActivity.instance != null) {
                    ShopDetailsActivity.instance.finish();
                }
                if (SubmitSuccessActivity.intance != null) {
                    SubmitSuccessActivity.intance.finish();
                }


                startActivity(new Intent(SubmitOrderActivity.this, MyOrderActivity.class));



                finish();

            } else {
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void onFail(int requestCode, int errorCode, String message) {
        // Any pending loading indicator is cleared whichever request failed.
        cancelLoading();
        System.out.println("tijiadingdandandandan=======" + message);
        // back (OrderPickOn) leaves the screen even when the request fails, as its reply does
        if (requestCode == 9) {
            finish();
        }
    }


    private void getData() {

        // The parameter is set on the shared HttpRequest instance before the request is issued, as
        // every GET here does.
        HttpRequest.intance().setParameter("orderId", oid);

        HttpRequest.intance().getRequest(this, HTTP.GET, 7, "http://203.0.113.10:8081/api/Order/OrderPickComplete", this);
    }

    private void initDatePicker() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // HOUR is the 12-hour field and is only logged.
        int hour = calendar.get(Calendar.HOUR);
        apm = calendar.get(Calendar.AM_PM);
        System.out.println(hour + "apmapmapmapmapmapm==" + apm);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);//设置日期格式
        now = df.format(new Date());// new Date()为获取当前系统时间
        // For example, at 09:15 apm is 0 and riqic becomes the timestamp of today's date plus "
        // 12:00:00"; at 15:40 apm is 1 and the time used is 18:00:00.
        if (apm == 0) {
            riqic = String.valueOf(DateUtils.string2Timestamps(now + " 12:00:00"));
            System.out.println(hour + "上午时间戳====" + DateUtils.string2Timestamps(now + " 12:00:00"));
        } else {
            riqic = String.valueOf(DateUtils.string2Timestamps(now + " 18:00:00"));
            System.out.println(hour + "下午时间戳=======" + DateUtils.string2Timestamps(now + " 18:00:00"));
        }

        // This format is the one the picker takes for its bounds and returns in handle, and it is
        // also the format of the initial text.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//设置日期格式
        String today = df2.format(new Date());
        choose_shijian.setText(today);
        // the serving time may lie up to a year ahead
        calendar.add(Calendar.YEAR, 1);

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // (参数1)回调接口，参数就代表所选的时间
                choose_shijian.setText(time);
                // The text shown and the timestamp are updated together from the same picked
                // string.
                shangcai = DateUtils.string2Timestamps(time);

            }
        }, "2010-01-01 00:00", df2.format(calendar.getTime())); // (参数2)起始时间 (参数3)结束时间
        // Makes the picker offer hours and minutes as well as the date.
        customDatePicker2.showSpecificTime(true); // 是否显示时、分
    }


    private void getZhifuData() {

        deposit deposit = new deposit();
        // The deposit always carries a fixed money value of 100.00.
        deposit.setMoney(100.00);
        deposit.setOrderId(oid);
        deposit.setMethod(sex);
        // The serving time is sent as the displayed text in yyyy-MM-dd HH:mm form, whether or not
        // the picker was used.
        deposit.setFoodTime(choose_shijian.getText().toString());
        deposit.setTaste(et_kouwei.getText().toString());
        // The diner count goes as raw text, so an empty field sends an empty string.
        deposit.setFoodPeople(et_count.getText().toString());
        // youId may still be null here if the order load did not succeed.
        deposit.setDiscountId(youId);
        deposit.setAccountId("");

        HttpRequest.intance().setObject(deposit);

        // HTTP.OBJECT sends the object set just above; the reply arrives as code 62.
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 62, "http://203.0.113.10:8081/api/Order/depositPay", this);


    }

    private void setView(OrderSubmit orderSubmit) {

        // Fills the form from the order load and shows the total as plain string text, which the
        // submit check compares against.
        et_dianhua.setText(orderSubmit.getPhone());
        et_name.setText(orderSubmit.getContactor());
        et_count.setText(orderSubmit.getFoodPeople() + "");
        et_youhui.setText(orderSubmit.getDiscountDescribe());
        zong_price.setText(orderSubmit.getTotal() + "");


    }

    private void showPop() {
        View menuView = getLayoutInflater().inflate(R.layout.youhui_pop, null);
        RelativeLayout layout = (RelativeLayout) menuView.findViewById(R.id.pop_ylayout);
        RelativeLayout layout2 = (RelativeLayout) menuView.findViewById(R.id.btn_layout);
        TextView guanbi = (TextView) menuView.findViewById(R.id.guanbi);
        ListView listView = (ListView) menuView.findViewById(R.id.youhui_list);
        listView.setAdapter(adapter);
        // Each call builds a new popup and overwrites pop, so later dismiss calls act on the
        // newest popup.
        pop = new PopupWindow(SubmitOrderActivity.this);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(menuView);
        Animation in = AnimationUtils.loadAnimation(SubmitOrderActivity.this, R.anim.activity_translate_in);
        layout2.startAnimation(in);
        // Shown at the bottom of the root view kept in loaclContentView.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        guanbi.setOnClickListener(this);
        layout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The close text and the outer popup layout both dismiss the popup; other ids are ignored.
        switch (v.getId()) {
            case R.id.guanbi:
                pop.dismiss();
                break;
            case R.id.pop_ylayout:
                pop.dismiss();
                break;


        }
    }


    @Override
    public void onPaySuccess(int type) {
        // Only payment type 1 is handled; it sends the same code 2 confirmation as the broadcast
        // receiver.
        if (type == 1) {
            HttpRequest.intance().getRequest(this, HTTP.POST, 2, "http://203.0.113.10:8081/api/Order/OrderPaying2?orderId=" + oid, this);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onPayWaiting(int type) {
        if (type == 1) {
            Toast.makeText(this, "正在提交支付，请您稍候", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPayFail(int type) {
        if (type == 1) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }


    private void zhifubao() {
        // Passes the member id, the return URL stored by the code 62 reply, the fixed amount text
        // 0.01 and the order number from that reply, and reports the result back to this activity
        // through OnPayListener.
        PayRequestser.getInstance().pay(SPUtils.getMemberInfo(this).getId(), 0, this, PayUtils.getIntance().getPayParameter("url_order_key"), "牵手缴纳定金", "牵手缴纳定金", "0.01", orderHao, this);

    }

    private void tijiao() {
        // A choice of 1 pays through WxRequest with the stored callback URL and the device IP
        // address; any other value uses zhifubao.
        if (sex == 1)
            WxRequest.getInstance().pay(this, "牵手缴纳定金", "0.01", orderHao, callbackUrl, PayUtils.getIPAddress(this));
        else
            zhifubao();

    }

    private void getYouData(String d) {

        // memberId is read with getMemberInfo2, and currentDiscount carries the discount being
        // replaced; the reply arrives as code 6.
        HttpRequest.intance().setParameter("memberId", SPUtils.getMemberInfo2().getId());
        HttpRequest.intance().setParameter("shopId", businessid);
        HttpRequest.intance().setParameter("currentDiscount", d);
        HttpRequest.intance().setParameter("orderId", oid);

        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Order/DiscountList", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void aginData(String d) {
        // Sends the order id and the chosen discount id as an object; the code 63 reply replaces
        // the displayed total.
        discountPick pick = new discountPick();
        pick.setOrderId(oid);
        pick.setDiscountId(d);
        HttpRequest.intance().setObject(pick);

        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 63, "http://203.0.113.10:8081/api/Order/discountPick", this);

    }

    private void getState() {

        // The code 9 reply or failure finishes the screen, so this call is how the user leaves it.
        HttpRequest.intance().setParameter("orderId", oid);


        HttpRequest.intance().getRequest(this, HTTP.GET, 9, "http://203.0.113.10:8081/api/Order/OrderPickOn", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is set in receiveAdDownload, so processLogic must have run before the
        // activity is destroyed.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach mAdDownLoadReceiver.
        intentFilter.addAction("com.weichat.pay");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // The back key does the same as the title text: it asks the server through getState,
            // and the reply closes the screen.
            case KeyEvent.KEYCODE_BACK:
                getState();
                flag = false;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";

        // Maps errCode 0, -1 and 1 to messages; any other code leaves result empty and shows an
        // empty toast.
        if (baseResp.errCode == 0) {
            result = "支付成功";
        }
        if (baseResp.errCode == -1) {
            result = "支付失败";
        }

        if (baseResp.errCode == 1) {
            result = "用户取消";
        }

        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }
}
