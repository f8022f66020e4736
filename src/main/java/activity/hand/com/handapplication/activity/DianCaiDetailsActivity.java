/*
 * Shows one order's details, loaded by the order id passed in the launching intent, and lets the
 * user leave the order, share it, open its dishes, open a reservation screen or write a comment.
 * Every server call goes through the HttpRequest singleton with this activity as listener, and
 * onSucess tells the replies apart by request id: 0 for the detail, 6 for share data and 55 for
 * leaving. The detail reply fills bean and shopHeadImage, which the submit and comment taps read.
 * The share reply fills share, which the share button and board callback read. The detail is
 * fetched again on resume and whenever a local "dingdantag" broadcast arrives.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderDetail;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderDetail;
import activity.hand.com.handapplication.bean.OrderQuit;
import activity.hand.com.handapplication.bean.ShareRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class DianCaiDetailsActivity extends BaseActivity implements OnRequestListener, View.OnClickListener{
    private View view;
    private TextView back;
    private ImageView dc_fx;
    private TextView order_quit, bianhao, dizhi, lianxiren, dianhua, shijian, renshu, youhui, beizhu, zhuangtai, dingjin, jine;
    private TextView sub;
    /**
     * Order id from the launching intent; every request here uses it, and it is passed on to the
     * dishes screen.
     */
    private String oid;
    private ShareRes share;
    private RelativeLayout suodiancaipin;
    private OrderDetail bean;
    private String shopHeadImage;
    private LinearLayout ll_pingjia;
    /**
     * Labels indexed directly by the order's payment status code, so the code must lie in 0..12.
     * Status 7 gives 待评价 and status 8 gives 已完成, and setView compares against those texts.
     */
    private String[] status = new String[]{"待提交-点菜中", "已取消", "待提交-点菜完成",
            "待就餐，待商家确认", "待就餐，商家已确认", "就餐中", "待付款", "待评价", "已完成",
            "提交退款", "退款被拒绝", "已关闭", "商家处理中"};
    private LinearLayout ll_daifukuan;
    /**
     * Shows the loading indicator and fetches the detail as request 0. The indicator is dismissed
     * by onSucess for request 0 or by onFail.
     */
    private void getData(String id) {
        showLoading("");
        HttpRequest.intance().setParameter("orderId", id);
        HttpRequest.intance().getRequest(DianCaiDetailsActivity.this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order/OrderDetail", this);
    }
    /**
     * Fetches share content as request 6 without a loading indicator. Until it succeeds, share
     * stays null and the share button does nothing.
     */
    private void getShareData() {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Share/ShareOrder2", this);
    }
    /**
     * 注册订单刷新广播，收到后重新加载订单详情
     */
    LocalBroadcastManager broadcastManager;
    /**
     * The manager is kept in a field so onDestroy can unregister the same receiver. That means
     * this must run before the activity is destroyed.
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dingdantag");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }
    /**
     * 订单刷新广播接收器
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with the current oid; nothing is read from the broadcast intent itself.
            getData(oid);
        }
    };
    @Override
    public void processLogic() {
        // The id is read first because the detail request and the share request both use oid.
        oid = getIntent().getStringExtra("orderId");
        getData(oid);
        receiveAdDownload();
        getShareData();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        sub.setOnClickListener(this);
        dc_fx.setOnClickListener(this);
        order_quit.setOnClickListener(this);
        suodiancaipin.setOnClickListener(this);
        ll_pingjia.setOnClickListener(this);
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        cancelLoading();
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        // Each branch parses the reply with fastjson into its own result type and acts only when
        // the result code is 0.
        if (requestId == 0) {
            cancelLoading();
            System.out.println("diancaidetails=================================" + response);

            ObjectResultOfOrderDetail result = JSON.parseObject(response, ObjectResultOfOrderDetail.class);
            // On a non-zero code nothing is shown, and bean keeps its earlier value.
            if (result.getResultCode() == 0) {
                bean = result.getData();
                // Joins the reply's ResultDate1 with the order's image title; the comment screen
                // receives this string.
                shopHeadImage = result.getResultDate1() + bean.getImageTitle();
                setView(result.getData());
            }
        }
        if (requestId == 6) {

            System.out.println("shopshare=========================" + response);
            ObjectResultOfShareRes result = JSON.parseObject(response, ObjectResultOfShareRes.class);
            if (result.getResultCode() == 0) {
                share = result.getData();
            } else {
                Toast.makeText(DianCaiDetailsActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == 55) {

            System.out.println("dingdantuichu=========================" + response);
            BaseResult result = JSON.parseObject(response, BaseResult.class);
            // After a successful leave, screens listening for "Android.tuichu" are told through a
            // local broadcast before this one closes.
            if (result.getResultCode() == 0) {
                Toast.makeText(DianCaiDetailsActivity.this, "已退出订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("Android.tuichu");
                LocalBroadcastManager.getInstance(DianCaiDetailsActivity.this)
                        .sendBroadcast(intent);
                finish();
            } else {
                Toast.makeText(DianCaiDetailsActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.dc_fx:
                // Sharing needs a stored member and share data from request 6; if either is
                // missing, the tap is ignored.
                if (SPUtils.getMemberInfo(DianCaiDetailsActivity.this) != null) {
                    if (share != null) {
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        config.setCancelButtonVisibility(false);
                        config.setIndicatorVisibility(false);
                        config.setTitleVisibility(false);
                        // Picking a platform on the board calls shareBoardlistener, which builds
                        // and sends the actual share.
                        new ShareAction(DianCaiDetailsActivity.this)
                                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open(config);
                    }
                }
                break;
            case R.id.suodiancaipin:
                Intent intent1 = new Intent(DianCaiDetailsActivity.this, RoomShoppingCartActivity.class);
                intent1.putExtra("oid", oid);
                intent1.putExtra("isXiadan","success");
                startActivity(intent1);

                break;
            case R.id.sub:
                // bean is set only after a successful detail response. Until then the tap does
                // nothing.
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(DianCaiDetailsActivity.this, ReserveActivity.class);
                intent.putExtra("orderId", bean.getID());
                intent.putExtra("businessinfoid", bean.getBusinessInfoId());
                intent.putExtra("tag", "order");
                startActivity(intent);
                break;
            case R.id.order_quit:
                tuichuD();
                break;
            case R.id.ll_pingjia:
                Intent intent2 = new Intent(DianCaiDetailsActivity.this, CommentActivity.class);
                // Before the first successful detail reply, bean and shopHeadImage are still null
                // and are passed on as such.
                intent2.putExtra("bean", bean);
                intent2.putExtra("shopHeadImage", shopHeadImage);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Sends an OrderQuit body with this order id and the stored member's id as request 55, with no
     * loading indicator. The reply is handled in onSucess.
     */
    private void tuichuD() {
        OrderQuit m = new OrderQuit();
        m.setOrderId(oid);
        m.setMemberinfoId(SPUtils.getMemberInfo2().getId());
        HttpRequest.intance().setObject(m);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 55, "http://203.0.113.10:8081/api/Order/OrderQuit", this);
    }

    @Override
    public void findViewById() {
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("参与详情");
        ll_daifukuan = (LinearLayout) findViewById(R.id.ll_daifukuan);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        bianhao = (TextView) findViewById(R.id.bianhao);
        order_quit = (TextView) findViewById(R.id.order_quit);
        dizhi = (TextView) findViewById(R.id.dizhi);
        lianxiren = (TextView) findViewById(R.id.lianxiren);
        dianhua = (TextView) findViewById(R.id.dianhua);
        shijian = (TextView) findViewById(R.id.shijian);
        renshu = (TextView) findViewById(R.id.renshu);
        youhui = (TextView) findViewById(R.id.youhui);
        beizhu = (TextView) findViewById(R.id.beizhu);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);
        suodiancaipin = (RelativeLayout) findViewById(R.id.suodiancaipin);
        dingjin = (TextView) findViewById(R.id.dingjin);
        jine = (TextView) findViewById(R.id.jine);
        sub = (TextView) findViewById(R.id.sub);
        dc_fx = (ImageView) findViewById(R.id.dc_fx);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_dian_cai_details, null);
        setContentView(view);
    }

    /**
     * Deposit and final amount are left unchanged when null, while a null food time clears its
     * field.
     */
    private void setView(OrderDetail bean) {
        bianhao.setText("订单编号：" + bean.getOrderNumber());
        lianxiren.setText(bean.getMemberName());
        dizhi.setText(bean.getBusinessName() + bean.getPositionName());
        dianhua.setText(bean.getPeoplePhone());
        if (bean.getFoodTime() != null) {
            shijian.setText(bean.getFoodTime());
        } else {
            shijian.setText("");
        }
        renshu.setText(bean.getFoodPeople() + "");
        youhui.setText(bean.getPreferentialWayName());
        beizhu.setText(bean.getFoodFlaor());
        if (bean.getDeposit() != null) {
            dingjin.setText(bean.getDeposit() + "");
        }
        if (bean.getFinalMoney() != null) {
            jine.setText(bean.getFinalMoney() + "");
        }
        // The payment status picks the label and sets the panels: status 0 shows ll_daifukuan and
        // any other code hides it. For example, status 7 gives 待评价, which shows ll_pingjia and
        // hides ll_daifukuan. Status 8 (已完成) hides both.
        zhuangtai.setText(status[bean.getPaymentStatus()]);
        if (bean.getPaymentStatus() == 0) {
            ll_daifukuan.setVisibility(View.VISIBLE);
        } else {
            ll_daifukuan.setVisibility(View.GONE);
        }
        if (zhuangtai.getText().toString().equals("待评价")) {
            ll_pingjia.setVisibility(View.VISIBLE);
            ll_daifukuan.setVisibility(View.GONE);
        }
        if (zhuangtai.getText().toString().equals("已完成")) {
            ll_pingjia.setVisibility(View.GONE);
            ll_daifukuan.setVisibility(View.GONE);
        }
    }
    // 以下是关于分享的设置代码
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(DianCaiDetailsActivity.this , share.getImage());//网络图片
            UMWeb web = new UMWeb(share.getLink());
            web.setTitle(share.getTitle());//标题
            web.setDescription(share.getDescribe());//描述
            web.setThumb(image);  //缩略图

            new ShareAction(DianCaiDetailsActivity.this  ).setPlatform(share_media)
                    .setCallback(shareListener)//回调监听器
                    .withMedia(web)//分享的内容
                    .share();
        }
    };
    /**
     * 分享回调函数
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DianCaiDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调====="+platform);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DianCaiDetailsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调====="+t.getMessage()+platform);
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DianCaiDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * 将结果转发给友盟分享
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity, then unregisters the refresh receiver
        // added in receiveAdDownload.
        UMShareAPI.get(this).release();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail whenever the screen returns to the foreground, so the shown status
        // follows the server's current state.
        getData(oid);
    }
}
