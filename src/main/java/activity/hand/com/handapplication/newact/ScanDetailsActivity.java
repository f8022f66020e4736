/*
 * Shows the details of one order, whose id arrives in the launching intent under "oid".
 * processLogic sends two GET requests through the shared HttpRequest singleton, tagged 0 for the
 * order detail and 6 for the share data. onSucess parses each JSON reply by that tag: detail fills
 * bean, shopHeadImage and shopid and then the views through setView, while share data is kept in
 * share. Clicks lead to other screens or open a share board built from share. The detail is
 * reloaded when a local broadcast names the same order or when the review screen returns with
 * request code 32.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.CommentActivity;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderDetailRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderDetailRes_2;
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

public class ScanDetailsActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {


    /**
     * Root of the inflated layout, kept after loaclContentView sets it as content.
     */
    private View view;
    private TextView bianhao, zhuangtai, dizhi, shijian, shijian2, youhui, dingjin, jine, card_back_text, go_pingjia;
    private LinearLayout ll_addfood;
    /**
     * oid comes from the intent in processLogic; shopid and shopHeadImage come only from a
     * successful detail reply and are later passed on as extras.
     */
    private String oid,shopid,shopHeadImage;
    /**
     * Latest parsed order detail, null until the first successful type-0 reply; it is sent whole
     * to the review screen.
     */
    private OrderDetailRes_2 bean;
    LocalBroadcastManager broadcastManager;
    /**
     * Stays null until a type-6 reply succeeds, and while it is null a tap on sub_fx does nothing.
     */
    private ShareRes share;

    /**
     * Registered for the local action in receiveAdDownload and removed in onDestroy.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // reload the details when this order was changed elsewhere
            if (oid.equals(intent.getStringExtra("oid"))) {
                getData();

            }

        }
    };
    private ImageView sub_fx;
    /**
     * Runs when the user picks a platform on the share board; it wraps the link from share as a
     * web item with title, description and image thumbnail, then shares to the chosen platform
     * with shareListener receiving the outcome.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage umImage =new UMImage(ScanDetailsActivity.this,share.getImage());

            UMWeb umWeb =new UMWeb(share.getLink());
            umWeb.setTitle(share.getTitle());
            umWeb.setDescription(share.getDescribe());
            umWeb.setThumb(umImage);

            new ShareAction(ScanDetailsActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(umWeb).share();
        }
    };
    /**
     * Reports the share outcome with a toast for success, error or cancel; start is ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ScanDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调====="+share_media);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ScanDetailsActivity.this, "分享失败"+throwable.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调====="+throwable.getMessage()+share_media);


        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ScanDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();


        }
    };

    /**
     * The orderId parameter is set on the shared singleton right before the call, and tag 0 makes
     * onSucess route the reply to detail parsing.
     */
    private void getData() {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(ScanDetailsActivity.this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/OrderDetail", ScanDetailsActivity.this);
    }
    /**
     * Same order id, but tag 6 makes onSucess treat the reply as share data.
     */
    private void getShareData() {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(ScanDetailsActivity.this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Share/ShareOrder2", ScanDetailsActivity.this);
    }


    /**
     * Uses the in-process broadcast manager, so only broadcasts sent inside this app with this
     * action reach the receiver.
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.NEWDCPRICE");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);

    }

    /**
     * Fills the views from one detail object; fields that are null or an empty offer list leave
     * the earlier text in place, so a reload never blanks them.
     */
    private void setView(OrderDetailRes_2 bean) {
        zhuangtai.setText(bean.getS_paymentstatus() + "");
        bianhao.setText("订单编号:" + bean.getOrdernumber());
        shijian2.setText(bean.getFoodcount() + "");
        dizhi.setText(bean.getRoomnumber() + "");
        shijian.setText(bean.getS_orderdate());
        String s = "";

        // Offer descriptions are joined with no separator, so "A" and "B" show as "AB".
        if (bean.getPreferentials().size() > 0) {
            for (int i = 0; i < bean.getPreferentials().size(); i++) {

                s += bean.getPreferentials().get(i).getDescribe();
            }
            youhui.setText(s);
        }


        if (bean.getDeposit() != null) {
            dingjin.setText(bean.getDeposit()+"");
        }
        if (bean.getFinalmoney() != null) {
            jine.setText(bean.getFinalmoney() + "");
        }
        // Status 5 with no comment yet shows the bottom bar and writes the label text that onClick
        // later tests; status 5 with a comment hides the bar, and any other status leaves the
        // layout's own visibility.
        if (bean.getPaymentstatus() == 5 && !bean.iscommented()) {
            ll_addfood.setVisibility(View.VISIBLE);
            go_pingjia.setText("去评价");

        }
        if (bean.getPaymentstatus() == 5 && bean.iscommented()) {
            ll_addfood.setVisibility(View.GONE);

        }



    }


    @Override
    public void findViewById() {
        bianhao = (TextView) findViewById(R.id.bianhao);
        sub_fx = (ImageView) findViewById(R.id.sub_fx);

        ll_addfood = (LinearLayout) findViewById(R.id.ll_addfood);

        card_back_text = (TextView) findViewById(R.id.card_back_text);
        zhuangtai = (TextView) findViewById(R.id.zhuangtai);
        dizhi = (TextView) findViewById(R.id.dizhi);
        shijian = (TextView) findViewById(R.id.shijian);
        shijian2 = (TextView) findViewById(R.id.shijian2);
        youhui = (TextView) findViewById(R.id.youhui);
        dingjin = (TextView) findViewById(R.id.dingjin);
        jine = (TextView) findViewById(R.id.jine);
        go_pingjia = (TextView) findViewById(R.id.go_pingjia);

    }

    @Override
    public void loaclContentView() {
        // Inflated with no parent, so the layout's root attributes are applied by setContentView.
        view = getLayoutInflater().inflate(R.layout.activity_scan_details, null);
        setContentView(view);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32 is the request code used when the review screen is started; the result code is not
        // checked, so a cancelled review also reloads the detail.
        if (requestCode == 32) {
           getData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.shijian2:
                // Opens the list of this order's dishes for the same order id.
                Intent i = new Intent(ScanDetailsActivity.this, AlreadyDishesActivity.class);
                i.putExtra("oid", oid);
                startActivity(i);



                break;
            case R.id.go_pingjia:
                // The branch goes by the label text: only setView writes the review label, so with
                // any other text the tap opens the add-food screen with oid and shopid.
                if (go_pingjia.getText().toString().equals("去评价")) {
                    Intent j = new Intent(ScanDetailsActivity.this, CommentActivity.class);
                    j.putExtra("bean",bean);
                    j.putExtra("shopHeadImage",shopHeadImage);

                    // Started for a result so onActivityResult can reload the order after
                    // reviewing.
                    startActivityForResult(j, 32);


                } else {
                    Intent ii = new Intent(ScanDetailsActivity.this, AddFoodActivity.class);
                    ii.putExtra("oid", oid);
                    ii.putExtra("shopid", shopid);
                    startActivity(ii);



                }

                break;
            case R.id.sub_fx:
                // Sharing needs stored member info and loaded share data; if either is missing the
                // tap gives no feedback.
                if (SPUtils.getMemberInfo(ScanDetailsActivity.this) != null) {
                    if(share!=null){



                        // Centered board with round item backgrounds on white, and no cancel
                        // button, indicator or title.
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        config.setCancelButtonVisibility(false);

                        config.setIndicatorVisibility(false);
                        config.setTitleVisibility(false);


                        // Offers four platforms; the board's click goes to shareBoardlistener,
                        // which builds the actual share.
                        new ShareAction(ScanDetailsActivity.this).setDisplayList(
                                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener).setShareboardclickCallback(shareBoardlistener).open(config);

                    }


                }
                break;


            default:
                break;
        }

    }



    @Override
    public void onFail(int reqType, int id, String msg) {

    }

    @Override
    public void onSucess(int reqType, int id, String response) {
        System.out.println("orderdetails============="+response);
        // Tag 0 marks the order-detail reply sent by getData.
        if (reqType == 0) {

            ObjectResultOfOrderDetailRes_2 res = JSON.parseObject(response, ObjectResultOfOrderDetailRes_2.class);
            // Result code 0 means success; any other code shows the server's message and keeps the
            // old data and views.
            if (res.getResultCode() == 0) {
                bean = res.getData();
                shopHeadImage = res.getResultDate1();
                // Read from the data object so the add-food screen gets this order's shop.
                shopid=res.getData().getBusinessInfoId();
                setView(res.getData());
            } else {
                Toast.makeText(ScanDetailsActivity.this, res.getResultMessage()
                        + "", Toast.LENGTH_SHORT).show();
            }

        }

        // Tag 6 marks the share reply from getShareData; a separate test is enough because a tag
        // is never both 0 and 6.
        if(reqType == 6){
            System.out.println("shopshare========================="+response);

            ObjectResultOfShareRes res = JSON.parseObject(response,ObjectResultOfShareRes.class);
            if(res.getResultCode() ==0){

                share = res.getData();


            }else {
                Toast.makeText(ScanDetailsActivity.this, res
                        .getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void processLogic() {
       // Both requests are sent before the receiver is registered, and oid must be set first
       // because the requests and the receiver both read it.
       oid = getIntent().getStringExtra("oid");
        getData();
        getShareData();

        receiveAdDownload();
    }

    @Override
    public void setListener() {
        // Every clickable view is routed to onClick, which tells them apart by view id.
        go_pingjia.setOnClickListener(this);
        shijian2.setOnClickListener(this);
        card_back_text.setOnClickListener(this);
        sub_fx.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is set only in receiveAdDownload, so the null check skips unregistering when
        // registration never happened.
        if (broadcastManager != null) {
            if (mAdDownLoadReceiver != null) {
                broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
