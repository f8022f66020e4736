/*
 * Shows one order's details, lets the user act on it (cancel or leave, add dishes, invite,
 * comment, share) and pays the bill. Every server call goes through the shared HttpRequest
 * instance with a numeric request code, and onSucess dispatches each response by that code. The
 * order-detail response (code 0) fills the fields that later steps read: bean, shopid, ticketid
 * and tickMoney. setView uses the order's payment status, and whether the signed-in member owns
 * the order, to choose which action rows are visible. Payment runs from a chosen method (sex),
 * through a balance request (code 11), to tijiao, and ends in onPay* callbacks or a local
 * broadcast.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.CommentActivity;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.adapter.YouhuiListAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfTicketUsableRes;
import activity.hand.com.handapplication.bean.MonyPayPwdResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderBalanceRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderDetailRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderBalance_2;
import activity.hand.com.handapplication.bean.OrderDetailRes_2;
import activity.hand.com.handapplication.bean.ShareRes;
import activity.hand.com.handapplication.bean.TicketUsableRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.inputpwd.popwindow.SelectPopupWindow;
import activity.hand.com.handapplication.payutils.OnPayListener;
import activity.hand.com.handapplication.payutils.PayRequestser;
import activity.hand.com.handapplication.payutils.PayUtils;
import activity.hand.com.handapplication.utils.CommonUtil;
import activity.hand.com.handapplication.utils.NotificationsUtils;
import activity.hand.com.handapplication.weixinpay.WxRequest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.math.BigDecimal;
import java.util.List;

/**
 * Receives HTTP results through OnRequestListener, password entry through SelectPopupWindow's
 * listener, payer results through OnPayListener, and taps on the radio buttons, coupon row, pay
 * row and coupon popup through OnClickListener.
 */
public class NewOrderDetailsActivity extends BaseActivity implements OnRequestListener, SelectPopupWindow.OnPopWindowClickListener, OnPayListener, View.OnClickListener {

    /**
     * Password popup for balance payment, created fresh on each pay tap when sex is 0.
     */
    private SelectPopupWindow menuWindow;

    private View view;

    private TextView jine;

    private TextView dingjin;

    private ImageView sub_fx;

    private TextView zhuangtai;

    private TextView beizhu;

    private TextView youhui;

    private TextView renshu;

    private TextView shijian;

    private TextView dianhua;

    private TextView lianxiren;

    private TextView dizhi;

    private TextView bianhao;

    private LinearLayout ll_zhuangtai;

    private TextView goon;

    private TextView sub;

    private TextView cancel;

    private TextView card_back_text;

    private LinearLayout ll_addpj;

    private TextView go_pj;

    private RelativeLayout suodiancaipin;

    private LinearLayout ll_addfood;

    /**
     * Last order detail returned by request code 0; go_pj only opens the comment screen once this
     * is non-null.
     */
    private OrderDetailRes_2 bean;

    /**
     * Order id taken from the launching intent in processLogic and sent with every order, share,
     * coupon and payment request.
     */
    private String oid;

    /**
     * Business id from the order detail, passed on to the add-dish and invite screens.
     */
    private String shopid;

    private RadioButton radio0;

    private RadioButton radio1;

    private RadioButton radio2;

    private LinearLayout ll_gopay;

    private LinearLayout ll_fukuant;

    private TextView shijian2;

    /**
     * Share content from request code 6; the share button does nothing while this is null.
     */
    private ShareRes share;

    /**
     * Balance payment password from request code 7, compared against the typed password in
     * onPopWindowClickListener.
     */
    private String pwd;

    private String shopHeadImage;

    /**
     * Coupon popup rebuilt by each showPop call; dismissed by its close view, its background
     * layout or a coupon pick.
     */
    private PopupWindow pop;

    private YouhuiListAdapter adapter;

    private RelativeLayout rela_yhq;

    private TextView choose_yhq;

    private TextView xfjine;

    /**
     * Coupons usable for this order, replaced by each request code 12 response before the popup is
     * shown.
     */
    private List<TicketUsableRes> ticketUsableList;

    private ImageView yhimg;

    /**
     * Selected payment method: 0 is balance with password, 2 goes to WxRequest, and any other
     * value, the default 1 included, goes to PayRequestser. It is sent as the balance request's
     * pay type.
     */
    private int sex = 1;

    /**
     * Amount due after the coupon, parsed back from the xfjine text; pay-row logic compares it
     * with 100 and tijiao only calls a payer when it is above 0.
     */
    private double xiaofeije = 0;

    /**
     * Set to 1 only when the order has status 4 and belongs to the signed-in member; only then
     * does the coupon row fetch coupons.
     */
    private int tickTag = 0;

    //声明广播管理器
    LocalBroadcastManager broadcastManager;
    /**
     * 广播接收者
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        // Refreshes this screen when another screen broadcasts a change for the same order;
        // broadcasts for other orders, or with no oid extra, are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("oid") != null) {
                if (intent.getStringExtra("oid").equals(oid)) {
                    getData();
                }
            }
        }
    };
    /**
     * Coupon id, first taken from the order detail and then replaced by a popup pick; sent with
     * both the coupon-list and balance requests.
     */
    private String ticketid;

    /**
     * Trade number from the balance response, sent to the payer and to BalanceQuery after success.
     */
    private String orderHao;
    //声明广播管理器
    LocalBroadcastManager broadcastManager2;
    /**
     * 广播接收者
     */
    BroadcastReceiver mAdDownLoadReceiver2 = new BroadcastReceiver() {
        // Handles the payment result broadcast on the com.weichat.pay action, which
        // receiveAdDownload2 registers. Only the exact success text in wxtag counts as success;
        // any other value goes to the cancel branch.
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("wxpayentry=========NewOrderDetailsActivity===========22222222"+ CommonUtil.isForeground(NewOrderDetailsActivity.this, "NewOrderDetailsActivity"));
            if (intent.getStringExtra("wxtag").equals("支付成功")) {
                //支付成功后,
                HttpRequest.intance().getRequest(NewOrderDetailsActivity.this, HTTP.POST, 3, "http://203.0.113.10:8081/api/Order2/BalanceQuery" + "?orderId=" + oid + "&out_trade_no=" + orderHao, NewOrderDetailsActivity.this);
                Intent intent1 = new Intent(NewOrderDetailsActivity.this, MyOrderActivity.class);
                startActivity(intent1);
                finish();
            } else {
                //支付失败,或取消
                HttpRequest.intance().getRequest(NewOrderDetailsActivity.this, HTTP.POST, 5, "http://203.0.113.10:8081/api/Order2/BalanceCancel" + "?orderId=" + oid, NewOrderDetailsActivity.this);
            }
        }
    };

    @Override
    public void loaclContentView() {
        // The root view is kept because showPop and the password popup need a view to anchor to.
        view = getLayoutInflater().inflate(R.layout.activity_new_order_details, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        yhimg = (ImageView) findViewById(R.id.yhimg);
        xfjine = (TextView) findViewById(R.id.xfjine);
        choose_yhq = (TextView) findViewById(R.id.choose_yhq);
        rela_yhq = (RelativeLayout) findViewById(R.id.rela_yhq);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        ll_fukuant = (LinearLayout) findViewById(R.id.ll_fukuant);
        ll_gopay = (LinearLayout) findViewById(R.id.ll_gopay);
        ll_addpj = (LinearLayout) findViewById(R.id.ll_addpj);

        go_pj = (TextView) findViewById(R.id.go_pj);

        ll_addfood = (LinearLayout) findViewById(R.id.ll_addfood);

        shijian2 = (TextView) findViewById(R.id.shijian2);

        card_back_text = (TextView) findViewById(R.id.card_back_text);

        cancel = (TextView) findViewById(R.id.cancel);

        goon = (TextView) findViewById(R.id.goon);

        sub = (TextView) findViewById(R.id.sub);

        ll_zhuangtai = (LinearLayout) findViewById(R.id.ll_zhuangtai);

        bianhao = (TextView) findViewById(R.id.bianhao);

        dizhi = (TextView) findViewById(R.id.dizhi);

        lianxiren = (TextView) findViewById(R.id.lianxiren);

        dianhua = (TextView) findViewById(R.id.dianhua);

        shijian = (TextView) findViewById(R.id.shijian);

        renshu = (TextView) findViewById(R.id.renshu);

        youhui = (TextView) findViewById(R.id.youhui);

        beizhu = (TextView) findViewById(R.id.beizhu);

        zhuangtai = (TextView) findViewById(R.id.zhuangtai);

        sub_fx = (ImageView) findViewById(R.id.sub_fx);
        dingjin = (TextView) findViewById(R.id.dingjin);

        jine = (TextView) findViewById(R.id.jine);

        suodiancaipin = (RelativeLayout) findViewById(R.id.suodiancaipin);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("requestCoderequestCode====="+requestCode);
        // 32 is the request code go_pj uses to start CommentActivity; after commenting, the order
        // is reloaded and the comment row is hidden, whatever the result code.
        if(requestCode==32){
            getData();
            ll_addpj.setVisibility(View.GONE);
            System.out.println("requestCoderequestCode====="+"2222222"+requestCode);
        }
    }

    @Override
    public void setListener() {
        // Shared handling for the radios, coupon row and pay row is in this activity's onClick;
        // the other views get their own listeners below.
        rela_yhq.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio0.setOnClickListener(this);
        ll_gopay.setOnClickListener(this);
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        suodiancaipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewOrderDetailsActivity.this, AlreadyDishesActivity.class);
                intent.putExtra("oid",oid);
                startActivity(intent);
            }
        });
        goon.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                System.out.println("isNotificationEnabled============"+NotificationsUtils.isNotificationEnabled(NewOrderDetailsActivity.this));
                // Inviting needs push notifications; when they are off, the user is sent to the
                // settings dialog instead.
                if(NotificationsUtils.isNotificationEnabled(NewOrderDetailsActivity.this)){
                    //重新绑定
                    if(SPUtils.getMemberInfo(NewOrderDetailsActivity.this)!=null){
                        //重新绑定id
                        Intent intent = new Intent();
                        // Sent through the global sendBroadcast, not LocalBroadcastManager, so
                        // receivers outside this process's local manager can get it; only sent
                        // when member info is stored.
                        intent.setAction("com.bingding.jpush");
                        sendBroadcast(intent);
                    }
                    Intent intent = new Intent(NewOrderDetailsActivity.this, NewDCActivity.class);
                    intent.putExtra("tag","OrderMemberInvite");
                    intent.putExtra("oid", oid);
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                }else{
                    isNotifi();
                }
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewOrderDetailsActivity.this, NewSubOrderActivity.class);
                intent.putExtra("oid", oid);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label decides the action: setView relabels it for members who do
                // not own an unpaid order, and the quit text then calls Quit (code 2) instead of
                // Cancel (code 1).
                if (cancel.getText().equals("退出订单")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewOrderDetailsActivity.this);
                    builder.setTitle("提示").setMessage("是否退出订单？").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tuichu();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewOrderDetailsActivity.this);
                    builder.setTitle("提示").setMessage("是否取消该订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Calls the activity's private cancel(), which posts code 1, not the
                            // View field of the same name.
                            cancel();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.create().show();
                }
            }
        });
        ll_addfood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewOrderDetailsActivity.this, AddFoodActivity.class);
                intent.putExtra("oid", oid);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            }
        });
        sub_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs both stored member info and loaded share data; if either is
                // missing, the tap is ignored.
                if (SPUtils.getMemberInfo(NewOrderDetailsActivity.this) != null)
                    if (share != null) {
                        //分享代码
                        ShareBoardConfig config = new ShareBoardConfig();
                        //修改分享控件风格
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        //去掉取消按钮
                        config.setCancelButtonVisibility(false);
                        config.setIndicatorVisibility(false);
                        //去掉标题
                        config.setTitleVisibility(false);
                        // Opens a centered board with circular icons and no cancel button,
                        // indicator or title, listing four platforms; a platform pick goes to
                        // shareBoardlistener, and results go to shareListener.
                        new ShareAction(NewOrderDetailsActivity.this).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN).setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open(config);
                    }
            }
        });
        go_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    Intent intent = new Intent(NewOrderDetailsActivity.this, CommentActivity.class);
                    // The whole order bean goes to the comment screen, which requires
                    // OrderDetailRes_2 to be Serializable or Parcelable; result code 32 brings
                    // control back to onActivityResult.
                    intent.putExtra("bean", bean);
                    intent.putExtra("shopHeadImage", shopHeadImage);
                    startActivityForResult(intent, 32);
                }
            }
        });

    }

    @Override
    public void processLogic() {
        oid = getIntent().getStringExtra("oid");
        getData();
        receiveAdDownload();
        getShareData();
        getPwdData();
    }

    private void getPwdData() {
        HttpRequest.intance().getRequest(this, HTTP.GET, 7, "http://203.0.113.10:8081/api/MemberInfo/MemberinfoByMoneyAndPayPwd", this);
    }

    private void getShareData() {
        // Parameters are set on the shared HttpRequest instance before the getRequest call that
        // sends them, so the two calls must stay together and in this order.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Share/ShareOrder2", this);
    }

    private void getTicketData() {
        // Sends the current ticketid along with the order so the server can build the usable list;
        // the response (code 12) opens the coupon popup.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().setParameter("ticketid", ticketid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 12, "http://203.0.113.10:8081/api/Ticket/UsableList", this);
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(NewOrderDetailsActivity.this, share.getImage());
            UMWeb web = new UMWeb(share.getLink());
            web.setTitle(share.getTitle());//标题
            web.setDescription(share.getDescribe());//描述
            web.setThumb(image);
            new ShareAction(NewOrderDetailsActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
        }
    };
    /**
     * Only reports the outcome with a toast; no order state changes on success, failure or cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewOrderDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调=====" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewOrderDetailsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调=====" + t.getMessage() + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewOrderDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Registered once from processLogic; mAdDownLoadReceiver reloads the order when a matching
     * Android.NEWDCPRICE broadcast arrives, and onDestroy unregisters it.
     */
    private void receiveAdDownload() {
        //获取广播管理器示例
        broadcastManager = LocalBroadcastManager.getInstance(this);
        //创建IntentFilter
        IntentFilter filter = new IntentFilter();
        //添加广播的actoin
        filter.addAction("Android.NEWDCPRICE");
        //和adpter关联上注册广播
        broadcastManager.registerReceiver(mAdDownLoadReceiver, filter);

    }
    /**
     * Called from setView whenever the signed-in owner sees a status 4 order, so each reload of
     * such an order reaches this again.
     */
    private void receiveAdDownload2() {
        //获取广播管理器示例
        broadcastManager2 = LocalBroadcastManager.getInstance(this);
        //创建IntentFilter
        IntentFilter filter = new IntentFilter();
        //添加广播的actoin
        filter.addAction("com.weichat.pay");
        //和adpter关联上注册广播
        broadcastManager2.registerReceiver(mAdDownLoadReceiver2, filter);

    }
    /**
     * Tells other screens that this order changed, through the same action this screen listens to.
     * Both successful cancel and quit call this right before finish.
     */
    private void sendG() {

        Intent intent = new Intent("Android.NEWDCPRICE");
        intent.putExtra("oid", oid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Loads the order detail as code 0; also called after a matching broadcast and after returning
     * from the comment screen.
     */
    private void getData() {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/OrderDetail", this);
    }

    private void cancel() {
        HttpRequest.intance().getRequest(this, HTTP.POST, 1, "http://203.0.113.10:8081/api/Order2/Cancel" + "?orderId=" + oid, this);
    }

    private void tuichu() {
        HttpRequest.intance().getRequest(this, HTTP.POST, 2, "http://203.0.113.10:8081/api/Order2/Quit" + "?orderId=" + oid, this);
    }

    /**
     * Each response is parsed with fastjson into the result type for its code, and a result code
     * of 0 means success. Codes 3 and 5 have no success handling besides logging, and code 5 shows
     * the server message on failure.
     */
    @Override
    public void onSucess(int requestCode, int status, String response) {
        // responses 7 and 11 carry the payment password and private keys, so they are not logged
        if (requestCode != 7 && requestCode != 11) {
            System.out.println("orderdetails=============" + response);
        }
        if (requestCode == 12) {
            // A successful coupon list always opens the popup, even when empty, in which case
            // showPop shows the empty image.
            CollectionResultOfTicketUsableRes res = JSON.parseObject(response, CollectionResultOfTicketUsableRes.class);
            if (res.getResultCode() == 0) {
                ticketUsableList = res.getDatas();
                showPop();
            }
        }
        if (requestCode == 0) {
            ObjectResultOfOrderDetailRes_2 bean2 = JSON.parseObject(response, ObjectResultOfOrderDetailRes_2.class);
            if (bean2.getResultCode() == 0) {
                bean = bean2.getData();
                // The shop head image comes from an extra field of the result wrapper, not from
                // the order bean, and is passed on to the comment screen.
                shopHeadImage = bean2.getResultDate1();
                shopid = bean2.getData().getBusinessInfoId();
                ticketid = bean2.getData().getTicketid();
                // The coupon id and amount from the server seed the balance request, in case the
                // user never picks a coupon in the popup.
                tickMoney = bean2.getData().getTicketMoney();
                setView(bean2.getData());
            } else {
                Toast.makeText(this, "" + bean2.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1) {
            BaseResult baseResult = JSON.parseObject(response, BaseResult.class);
            // After a successful cancel, the change is broadcast and the screen closes; on failure
            // the server message is shown and the screen stays.
            if (baseResult.getResultCode() == 0) {
                sendG();
                finish();
            } else {
                Toast.makeText(this, "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 2) {
            BaseResult baseResult = JSON.parseObject(response, BaseResult.class);
            if (baseResult.getResultCode() == 0) {
                sendG();
                finish();
            } else {
                Toast.makeText(this, "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 6) {
            System.out.println("shopshare=========================" + response);
            ObjectResultOfShareRes objectResultOfShareRes = JSON.parseObject(response, ObjectResultOfShareRes.class);
            if (objectResultOfShareRes.getResultCode() == 0) {
                share = objectResultOfShareRes.getData();
            } else {
                Toast.makeText(this, "" + objectResultOfShareRes.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 7) {
            MonyPayPwdResult monyPayPwdResult = JSON.parseObject(response, MonyPayPwdResult.class);
            if (monyPayPwdResult.getResultCode() == 0) {
                // Only the balance password is kept from this response; on failure pwd stays null
                // and balance payment shows the set-password toast.
                pwd = monyPayPwdResult.getData().getBalancepwd();
            }
        }
        if (requestCode != 7 && requestCode != 11) {
            System.out.println("gopaycancel2222222============" + response);
        }
        if (requestCode == 5) {
            System.out.println("gopaycancel============" + response);
            BaseResult baseResult = JSON.parseObject(response, BaseResult.class);
            if (baseResult.getResultCode() != 0) {
                Toast.makeText(this, "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 11) {
            ObjectResultOfOrderBalanceRes_2 ojbectBalance = JSON.parseObject(response, ObjectResultOfOrderBalanceRes_2.class);
            // With sex 0, a successful balance response ends payment and opens the order list. For
            // the other methods, only a non-empty trade number continues to an external payer; a
            // missing data object or an empty trade number also just opens the order list.
            if (ojbectBalance.getResultCode() == 0) {
                if (sex == 0) {
                    startActivity(new Intent(this, MyOrderActivity.class));
                    finish();
                } else {
                    if (ojbectBalance.getData() != null) {
                        if (ojbectBalance.getData().getOut_trade_no() != null) {
                            if (!TextUtils.isEmpty(ojbectBalance.getData().getOut_trade_no())) {
                                // The return URL must be stored under url_order_key before tijiao,
                                // because PayRequestser is given the value read back from that
                                // key.
                                PayUtils.getIntance().setPayParameter("private", ojbectBalance.getData().getPrivateKey());
                                PayUtils.getIntance().setPayParameter("url_order_key", ojbectBalance.getData().getReturnUrl());
                                callbackUrl = ojbectBalance.getData().getReturnUrl();
                                PayUtils.getIntance().setPayParameter("private2", ojbectBalance.getData().getPrivateKey());
                                orderHao = ojbectBalance.getData().getOut_trade_no();
                                // Money and trade number from the server, not the local xiaofeije,
                                // are what the payer is asked to charge.
                                payMoney = ojbectBalance.getData().getMoney();
                                tijiao();
                            } else {
                                startActivity(new Intent(this, MyOrderActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(this, MyOrderActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(this, MyOrderActivity.class));
                        finish();
                    }
                }
            } else {
                Toast.makeText(this, "" + ojbectBalance.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //提交
    private void tijiao() {
        // Calls a payer only when the local amount due is above 0. WxRequest reports its result
        // through the com.weichat.pay broadcast, while PayRequestser reports through this
        // activity's onPay* callbacks.
        if (sex == 2) {
            if (xiaofeije > 0) {
                WxRequest.getInstance().pay(NewOrderDetailsActivity.this, "\u7275\u624b\u5c31\u9910\u4ed8\u6b3e", "" + payMoney, orderHao, callbackUrl, PayUtils.getIPAddress(this));
            }
        } else {
            if (xiaofeije > 0) {
                PayRequestser.getInstance().pay(SPUtils.getMemberInfo(this).getId(), 0, this, PayUtils.getIntance().getPayParameter("url_order_key"), "\u7275\u624b\u5c31\u9910\u4ed8\u6b3e", "\u7275\u624b\u5c31\u9910\u4ed8\u6b3e", "" + payMoney, orderHao, this);
            }
        }
    }

    private BigDecimal payMoney;
    private String callbackUrl;

    /**
     * Sends the order id, the method as a string (sex 2 gives "2"), and the current coupon id and
     * amount as one object (code 11). The coupon values are the latest of the order detail and any
     * popup pick.
     */
    private void getPayData() {
        OrderBalance_2 balance = new OrderBalance_2();
        balance.setOrderid(oid);
        balance.setPayType("" + sex);
        balance.setTicketid(ticketid);
        balance.setTicketMoney(tickMoney);
        HttpRequest.intance().setObject(balance);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 11, "http://203.0.113.10:8081/api/Order2/OrderBalance", this);
    }

    @Override
    public void onFail(int requestCode, int status, String response) {

    }

    /**
     * Fills the detail views and picks visible actions by payment status. Owner status 0 shows the
     * action row; owner status 1 shows it only while submitStatus is null or "0"; owner status 2
     * hides it. Statuses 3, -1, 5 (uncommented) and 4 set their rows for any member.
     */
    private void setView(OrderDetailRes_2 bean) {
        shijian2.setText("" + bean.getFoodcount());
        bianhao.setText("订单编号:" + bean.getOrdernumber());
        lianxiren.setText(bean.getPeople());
        dizhi.setText("" + bean.getRoomnumber());
        if (bean.getPeoplephone() != null) {
            dianhua.setText(bean.getPeoplephone());
        } else {
            dianhua.setText("暂无");
        }
        if (bean.getTicketDescribe() != null) {
            choose_yhq.setText(bean.getTicketDescribe());
        } else {
            choose_yhq.setText("暂无优惠");
        }
        if (bean.getS_orderdate() != null) {
            shijian.setText(bean.getS_orderdate() + " " + bean.getFoodtime());
            renshu.setText("" + bean.getFoodpeople());
        }
        // Preferential descriptions are joined with no separator, so ["A", "B"] shows as "AB";
        // with an empty list, the view keeps its layout text.
        if (bean.getPreferentials().size() > 0) {
            String temp = "";
            for (int i = 0; i < bean.getPreferentials().size(); i++) {
                temp = temp + bean.getPreferentials().get(i).getDescribe();
            }
            youhui.setText(temp);
        }
        beizhu.setText(bean.getFoodflaor());
        if (bean.getTicketDescribe() != null) {
            yhimg.setVisibility(View.VISIBLE);
        } else {
            yhimg.setVisibility(View.GONE);
        }
        if (bean.getDeposit() != null) {
            dingjin.setText("" + bean.getDeposit());
        }
        if (bean.getFinalmoney() != null) {
            jine.setText("" + bean.getFinalmoney());
        }
        if (bean.getTicketMoney() != null) {
            // Amount due is the final amount minus the coupon amount: 150.00 minus 30.00 shows
            // "120.00", and xiaofeije becomes 120.0. If the coupon amount is null, both keep their
            // earlier values, 0 at first.
            xfjine.setText("" + bean.getFinalmoney().subtract(bean.getTicketMoney()));
            xiaofeije = Double.valueOf(xfjine.getText().toString());
        }
        zhuangtai.setText("" + bean.getS_paymentstatus());
        if (SPUtils.getMemberInfo2().getId().equals(bean.getMemberInfoId())) {
            if (bean.getPaymentstatus() == 0) {
                tickTag = 0;
                ll_zhuangtai.setVisibility(View.VISIBLE);
            }
            if (bean.getPaymentstatus() == 1) {
                tickTag = 0;
                if (bean.getSubmitStatus() == null || bean.getSubmitStatus().equals("0")) {
                    ll_zhuangtai.setVisibility(View.VISIBLE);
                } else {
                    ll_zhuangtai.setVisibility(View.GONE);
                }
            }
            if (bean.getPaymentstatus() == 2) {
                tickTag = 0;
                ll_zhuangtai.setVisibility(View.GONE);
            }
        } else {
            // A member who does not own an unpaid order can leave it but not submit it: the submit
            // button is hidden, and the cancel button is relabelled, which switches its handler to
            // Quit.
            if (bean.getPaymentstatus() == 0) {
                tickTag = 0;
                ll_zhuangtai.setVisibility(View.VISIBLE);
                sub.setVisibility(View.GONE);
                cancel.setText("退出订单");
            }
            if (bean.getPaymentstatus() == 1) {
                tickTag = 0;
                ll_zhuangtai.setVisibility(View.GONE);
                ll_addfood.setVisibility(View.GONE);
            }
        }
        if (bean.getPaymentstatus() == 3) {
            tickTag = 0;
            ll_addfood.setVisibility(View.VISIBLE);
            ll_zhuangtai.setVisibility(View.GONE);
            ll_addpj.setVisibility(View.GONE);
        }
        if (bean.getPaymentstatus() == -1) {
            tickTag = 0;
            ll_addfood.setVisibility(View.GONE);
            ll_zhuangtai.setVisibility(View.GONE);
            ll_addpj.setVisibility(View.GONE);
        }
        if (bean.getPaymentstatus() == 5) {
            // Status 5 shows the comment row only until the order is commented; after that this
            // block leaves all rows unchanged.
            if (!bean.iscommented()) {
                tickTag = 0;
                ll_addpj.setVisibility(View.VISIBLE);
                ll_addfood.setVisibility(View.GONE);
                ll_zhuangtai.setVisibility(View.GONE);

            }
        }
        if (bean.getPaymentstatus() == 4) {
            // Only the owner of a status 4 order gets the pay rows, coupon choice (tickTag 1) and
            // the payment result receiver; other members see every action row hidden.
            if (bean.getMemberInfoId().equals(SPUtils.getMemberInfo2().getId())) {
                tickTag = 1;
                receiveAdDownload2();
                ll_gopay.setVisibility(View.VISIBLE);
                ll_fukuant.setVisibility(View.VISIBLE);
                ll_addpj.setVisibility(View.GONE);
                ll_addfood.setVisibility(View.GONE);
                ll_zhuangtai.setVisibility(View.GONE);
            } else {
                tickTag = 0;
                ll_gopay.setVisibility(View.GONE);
                ll_fukuant.setVisibility(View.GONE);
                ll_addpj.setVisibility(View.GONE);
                ll_addfood.setVisibility(View.GONE);
                ll_zhuangtai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new bottom popup each time, listing the usable coupons or, if there are none, an
     * empty image; it slides the button area in with an animation.
     */
    private void showPop() {
        LayoutInflater inflater = getLayoutInflater();
        View popView = inflater.inflate(R.layout.youhui_pop, null);
        RelativeLayout pop_ylayout = (RelativeLayout) popView.findViewById(R.id.pop_ylayout);
        RelativeLayout btn_layout = (RelativeLayout) popView.findViewById(R.id.btn_layout);
        TextView guanbi = (TextView) popView.findViewById(R.id.guanbi);
        ImageView kong = (ImageView) popView.findViewById(R.id.kong);
        ListView youhui_list = (ListView) popView.findViewById(R.id.youhui_list);
        if (ticketUsableList != null && ticketUsableList.size() > 0) {
            kong.setVisibility(View.GONE);
            // The adapter reports a pick through processData with the row position boxed as an
            // Integer, which is then cast back for onTicketSelected.
            adapter = new YouhuiListAdapter(this, ticketUsableList, new BaseCallback() {
                public void onTicketSelected(Integer position, int code) {
                    pop.dismiss();
                    System.out.println("idddddddddd========="+ticketUsableList.get(position).getId());
                    choose_yhq.setText("" + ticketUsableList.get(position).getDescribe());
                    // Recomputes the amount due from the picked coupon: final amount 200.00 minus
                    // coupon 50.00 gives "150.00", so xiaofeije is 150.0. ticketid and tickMoney
                    // are updated so the next balance request carries this coupon.
                    xfjine.setText("" + bean.getFinalmoney().subtract(ticketUsableList.get(position).getF_money()));
                    xiaofeije = Double.valueOf(xfjine.getText().toString());
                    ticketid = ticketUsableList.get(position).getId();
                    tickMoney = ticketUsableList.get(position).getF_money();
                }

                @Override
                public void processData(Object o, int code) {
                    onTicketSelected((Integer) o, code);
                }

            });
            youhui_list.setAdapter(adapter);
        } else {
            kong.setVisibility(View.VISIBLE);
        }
        pop = new PopupWindow(this);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable, with focus and outside touch enabled, lets a
        // touch outside or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        btn_layout.startAnimation(animation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        guanbi.setOnClickListener(this);
        pop_ylayout.setOnClickListener(this);
    }

    private BigDecimal tickMoney;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio0:
                radio0.setChecked(true);
                radio1.setChecked(false);
                radio2.setChecked(false);
                sex = 0;
                break;
            case R.id.radio1:
                radio1.setChecked(true);
                radio0.setChecked(false);
                radio2.setChecked(false);
                sex = 1;
                break;
            case R.id.radio2:
                radio2.setChecked(true);
                radio0.setChecked(false);
                radio1.setChecked(false);
                sex = 2;
                break;
            case R.id.pop_ylayout:
                pop.dismiss();
                break;
            case R.id.guanbi:
                pop.dismiss();
                break;
            case R.id.rela_yhq:
                // The coupon row only responds for the owner of a status 4 order; otherwise
                // tickTag is 0 and taps are ignored.
                if (tickTag == 1) {
                    getTicketData();
                }
                break;
            case R.id.ll_gopay:
                // Above 100, payment goes through the chosen method: balance needs the loaded
                // password, and other methods send the balance request directly. At 100 or below,
                // a dialog states the amount will be taken from the deposit, and confirming sends
                // the balance request.
                if (xiaofeije > 100) {
                    if (sex == 0) {
                        if (pwd != null) {
                            menuWindow = new SelectPopupWindow(NewOrderDetailsActivity.this, this);
                            Rect rect = new Rect();
                            NewOrderDetailsActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            int h = NewOrderDetailsActivity.this.getWindow().getDecorView().getHeight();
                            // The y offset is the decor height minus the bottom of the visible
                            // frame: with height 1920 and visible bottom 1794, the popup is raised
                            // 126 pixels above the covered strip.
                            menuWindow.showAtLocation(NewOrderDetailsActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, h - rect.bottom);
                        } else {
                            Toast.makeText(this, "请先设置余额支付密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        getPayData();
                    }
                } else {
                    new AlertDialog.Builder(this).setTitle("提示").setMessage("共消费" + xiaofeije + "元，将从您的定金中扣除，剩余的定金将退回到您的余额中").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPayData();
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    public void onPopWindowClickListener(String s, boolean isConfirmed) {
        if (isConfirmed) {
            if (pwd.equals(s)) {
                getPayData();
            } else {
                Toast.makeText(this, "您输入的密码不正确", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onPaySuccess(int payType) {
        // Only payType 1 is acted on: the server is asked to confirm the trade (code 3), the
        // NewDCActivity instance is finished if one exists, and the order list opens.
        if (payType == 1) {
            HttpRequest.intance().getRequest(this, HTTP.POST, 3, "http://203.0.113.10:8081/api/Order2/BalanceQuery" + "?orderId=" + oid + "&out_trade_no=" + orderHao, this);
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (NewDCActivity.instance != null) {
                NewDCActivity.instance.finish();
            }
            startActivity(new Intent(this, MyOrderActivity.class));
            finish();
        }

    }

    @Override
    public void onPayFail(int payType) {
        // For payType 1, a failure asks the server to drop the pending balance (code 5), and the
        // screen stays open.
        if (payType == 1) {
            System.out.println("zhifubaonewdetails====================支付失败" + payType);
            HttpRequest.intance().getRequest(NewOrderDetailsActivity.this, HTTP.POST, 5, "http://203.0.113.10:8081/api/Order2/BalanceCancel" + "?orderId=" + oid, NewOrderDetailsActivity.this);
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPayWaiting(int payType) {
        if (payType == 1) {
            Toast.makeText(this, "正在提交支付，请您稍候", Toast.LENGTH_SHORT).show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void isNotifi() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("请前往设置允许牵手app给你发送推送消息").setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // both branches open the system settings screen
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
    @Override
    protected void onDestroy() {
        // Both receivers are removed if they were registered; broadcastManager2 stays null unless
        // setView reached the owner's status 4 branch.
        super.onDestroy();
        if (broadcastManager != null && mAdDownLoadReceiver != null) {
            broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        }
        if (broadcastManager2 !=null&& mAdDownLoadReceiver2!=null){
            broadcastManager2.unregisterReceiver(mAdDownLoadReceiver2);
        }
    }

    @Override
    protected void onResume() {
        // Logs whether this activity is in the foreground when it resumes.
        System.out.println("wxpayentry=========onResume===========onResumeonResume"+CommonUtil.isForeground(this, "NewOrderDetailsActivity"));
        super.onResume();
    }
}
