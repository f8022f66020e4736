/*
 * Shows one order's detail screen for the id passed in the "orderId" extra, and lets the user
 * cancel the order, continue it, view its dishes, review it or share it. processLogic sends the
 * detail request (code 0) and the share request (code 6), and registers a local receiver for
 * "dingdantag". onResume sends the detail request again. Successful replies arrive in onSucess,
 * which tells them apart by request code: 0 fills bean and the views, 6 fills share, and 9 and 10
 * broadcast "dingdantag" and then open the reservation screen or close this one. Click handlers
 * read bean and share, so they act only after the matching reply has arrived.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderDetail;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderDetail;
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
import android.view.LayoutInflater;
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

public class SubmitSuccessActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

    private View view;
    private TextView back;
    private TextView bianhao;
    private TextView dizhi;
    private TextView lianxiren;
    private TextView dianhua;
    private TextView shijian;
    private TextView renshu;
    private TextView youhui;
    private TextView beizhu;
    private TextView zhuangtai;
    private ImageView sub_fx;
    private TextView dingjin;
    private TextView jine;
    private RelativeLayout suodiancaipin;
    private TextView cancel;
    private TextView goon;
    private TextView sub;
    private LinearLayout ll_daifukuan;
    private LinearLayout ll_pingjia;
    /**
     * Order id from the launching intent. Every request on this screen sends it, and the receiver
     * compares incoming broadcasts against it.
     */
    private String oid;
    /**
     * Latest order detail from a code-0 reply. It is null until the first reply and is replaced on
     * each refresh.
     */
    private OrderDetail bean;
    /**
     * Share content from the code-6 reply. The share button does nothing while it is still null.
     */
    private ShareRes share;
    /**
     * Points at the most recently started instance. It is assigned in processLogic and is not
     * cleared anywhere in this class.
     */
    public static SubmitSuccessActivity intance = null;
    /**
     * Labels indexed by the order's payment status code. setView shows status[code], so code 7
     * shows the label at index 7. Later checks in setView compare the shown label text, so editing
     * these strings changes which panels appear.
     */
    private String[] status = {"待提交-点菜中", "已取消", "待提交-点菜完成", "待就餐，待商家确认", "待就餐，商家已确认", "就餐中", "待付款", "待评价", "已完成", "提交退款", "退款被拒绝", "已关闭","商家处理中"};
    LocalBroadcastManager broadcastManager;
    /**
     * Runs when the user taps a platform on the share board. It builds a web-link card from
     * share's link, title, description and image, and sends it to the chosen platform. share is
     * non-null here because the board opens only when share is set.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                UMImage image = new UMImage(SubmitSuccessActivity.this, share.getImage());
                UMWeb web = new UMWeb(share.getLink());
                web.setTitle(share.getTitle());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(share.getDescribe());//描述
            new ShareAction(SubmitSuccessActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
        }
    };
    /**
     * Refetches the detail only when a "dingdantag" broadcast names this order in its "oiderid"
     * extra. Broadcasts for other orders, or with no such extra, are ignored.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /** 接收到广播后要做的事情 */
            if (intent.getStringExtra("oiderid") != null && intent.getStringExtra("oiderid").equals(oid)) {
                getData(oid);
            }
        }
    };
    /**
     * Shop image address built from the detail reply. It is passed on to the review screen.
     */
    private String shopHeadImage;

    /**
     * Reports the share result with a toast. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SubmitSuccessActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调=====" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SubmitSuccessActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调=====" + t.getMessage() + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SubmitSuccessActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    //取消订单
    private void delete() {
        // The parameter goes onto the HttpRequest instance before getRequest sends the call. The
        // reply comes back in onSucess under code 10.
        HttpRequest.intance().setParameter("orderid", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 10, "http://203.0.113.1:8081/api/GouWuChe/DeleteOrderByid", this);
    }

    //订单详情
    private void getData(String id) {
        // Code 0 routes the reply to the branch in onSucess that fills bean and calls setView.
        HttpRequest.intance().setParameter("orderId", id);
        HttpRequest.intance().getRequest(SubmitSuccessActivity.this, HTTP.GET, 0, "http://203.0.113.1:8081/api/Order/OrderDetail", SubmitSuccessActivity.this);
    }

    /**
     * Registers mAdDownLoadReceiver with the local broadcast manager. The manager is kept in
     * broadcastManager because onDestroy unregisters through it, so this must run before the
     * activity is destroyed.
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dingdantag");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    //获取分享信息
    private void getShareData() {
        // A reply under code 6 fills share, which enables the share button.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(SubmitSuccessActivity.this, HTTP.GET, 6, "http://203.0.113.1:8081/api/Share/ShareOrder2", SubmitSuccessActivity.this);
    }

    //预定
    private void getState() {
        // A reply under code 9 opens the reservation screen and reads bean's shop id.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(SubmitSuccessActivity.this, HTTP.GET, 9, "http://203.0.113.1:8081/api/Order/OrderPickOn", SubmitSuccessActivity.this);
    }

    @Override
    public void findViewById() {
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("订单详情");
        ll_daifukuan = (LinearLayout) findViewById(R.id.ll_daifukuan);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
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
        cancel = (TextView) findViewById(R.id.cancel);
        goon = (TextView) findViewById(R.id.goon);
        sub = (TextView) findViewById(R.id.sub);
    }

    @Override
    public void loaclContentView() {
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.activity_submit_success, null);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.suodiancaipin://所点菜品
                intent = new Intent(SubmitSuccessActivity.this, RoomShoppingCartActivity.class);
                // Passes the order id so the dish list works on the same order.
                intent.putExtra("oid", oid);
                intent.putExtra("isXiadan", "success");
                startActivity(intent);
                break;
            // bean is null until the code-0 reply arrives. Until then this button and goon, whose
            // code-9 reply needs the shop id, do nothing.
            case R.id.sub:
                if (bean == null) {
                    break;
                }
                intent = new Intent(SubmitSuccessActivity.this, SubmitOrderActivity.class);
                intent.putExtra("oid", oid);
                intent.putExtra("businessid", bean.getBusinessInfoId());
                startActivity(intent);
                break;
            case R.id.ll_pingjia:
                intent = new Intent(this, CommentActivity.class);
                // Sends the whole order detail as an extra, so OrderDetail must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("bean", bean);
                intent.putExtra("shopHeadImage", shopHeadImage);
                startActivity(intent);
                break;
            case R.id.sub_fx://分享
                // The board opens only when member info is stored locally and the code-6 reply has
                // arrived. Otherwise the tap does nothing.
                if (SPUtils.getMemberInfo(SubmitSuccessActivity.this) != null && share != null) {
                    // Centred board with round icons on a white background, and no cancel button,
                    // indicator or title.
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                    config.setShareboardBackgroundColor(Color.WHITE);
                    config.setCancelButtonVisibility(false);
                    config.setIndicatorVisibility(false);
                    config.setTitleVisibility(false);
                    new ShareAction(this).
                            setDisplayList(
                                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .setShareboardclickCallback(shareBoardlistener)
                            .open(config);
                }
                break;
            case R.id.cancel:
                // Sends the cancel request at once, with no confirmation step. A successful
                // code-10 reply closes this screen.
                delete();
                break;
            case R.id.goon:
                if (bean != null) {
                    getState();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onSucess(int requestCode, int resultCode, String result) {
        // Each branch parses the reply into its own result type. A non-zero result code shows the
        // server's message instead.
        if (requestCode == 0) {
            System.out.println("statestatestate111111111===========" + result);
            ObjectResultOfOrderDetail json = JSON.parseObject(result, ObjectResultOfOrderDetail.class);
            if (json.getResultCode() == 0) {
                bean = json.getData();
                // The reply's extra field and the order's image title are joined directly, with no
                // separator added.
                shopHeadImage = json.getResultDate1() + bean.getImageTitle();
                setView(json.getData());
            } else {
                Toast.makeText(SubmitSuccessActivity.this, json.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 9) {
            System.out.println("statestatestate===========" + result);
            BaseResult json = JSON.parseObject(result, BaseResult.class);
            if (json.getResultCode() == 0) {
                // Notifies receivers that the order changed. This intent carries no "oiderid"
                // extra, so this screen's own receiver ignores it.
                Intent intent1 = new Intent("dingdantag");
                LocalBroadcastManager.getInstance(SubmitSuccessActivity.this).sendBroadcast(intent1);
                Intent intent2 = new Intent(SubmitSuccessActivity.this, ReserveActivity.class);
                intent2.putExtra("orderId", oid);
                // bean is non-null here, because goon sends the code-9 request only after a detail
                // reply has set it.
                intent2.putExtra("businessinfoid", bean.getBusinessInfoId());
                intent2.putExtra("tag", "order");
                startActivity(intent2);
            } else {
                Toast.makeText(SubmitSuccessActivity.this, json.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 10) {
            System.out.println("dededededed===========" + result);
            BaseResult json = JSON.parseObject(result, BaseResult.class);
            if (json.getResultCode() == 0) {
                Intent intent1 = new Intent("dingdantag");
                LocalBroadcastManager.getInstance(SubmitSuccessActivity.this).sendBroadcast(intent1);
                Toast.makeText(SubmitSuccessActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(SubmitSuccessActivity.this, json.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 6) {
            System.out.println("shopshare=========================" + result);
            ObjectResultOfShareRes json = JSON.parseObject(result, ObjectResultOfShareRes.class);
            if (json.getResultCode() == 0) {
                share = json.getData();
            } else {
                Toast.makeText(SubmitSuccessActivity.this, json.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, int error, String msg) {

    }

    @Override
    public void processLogic() {
        // oid must be read before getData and getShareData, because both send it as their
        // parameter.
        intance = this;
        oid = getIntent().getStringExtra("orderId");
        getData(oid);
        receiveAdDownload();
        getShareData();
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        goon.setOnClickListener(this);
        sub.setOnClickListener(this);
        sub_fx.setOnClickListener(this);
        suodiancaipin.setOnClickListener(this);
        ll_pingjia.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK for this activity, then drops the receiver that receiveAdDownload
        // registered.
        UMShareAPI.get(this).release();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Copies the order detail into the text views and decides which action panels to show from the
     * payment status.
     */
    private void setView(OrderDetail bean) {
        bianhao.setText("订单编号:" + bean.getOrderNumber());
        lianxiren.setText(bean.getMemberName());
        dizhi.setText(bean.getBusinessName() + bean.getPositionName());
        dianhua.setText(bean.getPeoplePhone());
        if (bean.getFoodTime() != null) {
            shijian.setText(bean.getFoodTime());
        } else {
            shijian.setText("");
        }
        // Appending "" turns the number into text, so setText does not treat it as a string
        // resource id.
        renshu.setText(bean.getFoodPeople() + "");
        youhui.setText(bean.getPreferentialWayName());
        beizhu.setText(bean.getFoodFlaor());
        // The deposit and final amount are set only when present. A missing value leaves whatever
        // the field already showed.
        if (bean.getDeposit() != null) {
            dingjin.setText(bean.getDeposit() + "");
        }
        if (bean.getFinalMoney() != null) {
            jine.setText(bean.getFinalMoney() + "");
        }
        // The status code indexes status directly, so it must lie between 0 and 12.
        zhuangtai.setText(status[bean.getPaymentStatus()]);
        // Codes 0 and 2 show the pending-payment panel and the other listed codes hide it. Codes 6
        // and 12 have no case and leave the panel as it was.
        switch (bean.getPaymentStatus()) {
            case 0://待提交-点菜中
                ll_daifukuan.setVisibility(View.VISIBLE);
                break;
            case 1://已取消
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 2://待提交-点菜完成
                ll_daifukuan.setVisibility(View.VISIBLE);
                break;
            case 3://待就餐，待商家确认
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 4://待就餐，商家已确认
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 5://就餐中
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 7://待评价
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 8://已完成
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 9://提交退款
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 10://退款被拒绝
                ll_daifukuan.setVisibility(View.GONE);
                break;
            case 11://已关闭
                ll_daifukuan.setVisibility(View.GONE);
                break;
        }
        // These checks compare label text, not the code. The label at index 7 shows the review row
        // and hides the payment panel; the label at index 8 hides both.
        if (zhuangtai.getText().toString().equals("待评价")) {
            ll_pingjia.setVisibility(View.VISIBLE);
            ll_daifukuan.setVisibility(View.GONE);
        }
        if (zhuangtai.getText().toString().equals("已完成")) {
            ll_pingjia.setVisibility(View.GONE);
            ll_daifukuan.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the front, so changes made in screens opened
        // from here show up.
        getData(oid);
    }
}
