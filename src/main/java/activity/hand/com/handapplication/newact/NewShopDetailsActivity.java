/*
 * Shows one shop's details and lets the user favorite it, share it, call it and navigate to it.
 * processLogic reads the shop id from the intent and sends the detail request (and the share
 * request when a member is stored), and onSucess dispatches each response by its request code.
 * setView and setPinglun fill the screen from the parsed detail. The fields datad, picShop,
 * img_url and share are filled by responses and read later by click handlers, so those handlers
 * only work once the matching response has arrived; setListener needs the views that findViewById
 * looks up.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AllCommtActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.ShopPicActivity;
import activity.hand.com.handapplication.adapter.NewYouhui2Adapter;
import activity.hand.com.handapplication.adapter.ShopDetailsPlAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.BusinessDetailRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfBusinessDetailRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.OrderCommentRes_2;
import activity.hand.com.handapplication.bean.ShareRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.AppUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.OrderListView;
import activity.hand.com.handapplication.ui.RatingBar;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

/**
 * Receives its own HTTP responses through OnRequestListener, and the map-popup row clicks through
 * View.OnClickListener.
 */
public class NewShopDetailsActivity extends BaseActivity implements OnRequestListener, View.OnClickListener {

    private TextView top_back_name, deta_name, loc_name, price_one, renjun_price, xiangqing, yy_time, fgx_chakan;
    private OrderListView details_pinglun, youhui_list;
    private ShopDetailsPlAdapter shopDetailsPlAdapter;
    private NewYouhui2Adapter youhuiAdapter;

    private ImageView shop_tel2, more_pic, fenxiang, shoucang, d_im2, yingyezhong;
    private ImageView wifi, tingche, yuding, huiyi;
    private RatingBar ratingBar;
    /**
     * Image file names from the detail's ';'-separated image list, later prefixed with img_url;
     * entries are only ever appended, so the first entry stays that of the first detail response.
     */
    private List<String> picShop = new ArrayList<>();
    /**
     * shop_id comes from the "shopid" extra and goes into every request; img_url is the image
     * prefix taken from ResultDate1.
     */
    private String shop_id, img_url;
    /**
     * Root view of the inflated layout, kept so showPop can anchor the popup to it.
     */
    private View view;
    private PopupWindow pop;
    /**
     * 1 means favorited, 0 not; set by setView from IsFavor and by responses 5 and 7, and read by
     * the favorite click to pick add or remove.
     */
    private int isshoucang = 0;
    /**
     * Stays null until request 6 succeeds; the share click does nothing while it is null.
     */
    private ShareRes share;
    private String[] imagesUrl;
    /**
     * Last successfully parsed detail; the phone and map handlers read its phone number and
     * coordinates.
     */
    private BusinessDetailRes_2 datad;


    @Override
    public void findViewById() {

        //评论
        details_pinglun = (OrderListView) findViewById(R.id.details_pinglun);
        // The comment list is made non-focusable so it does not take focus inside the page.
        details_pinglun.setFocusable(false);

        // 分享
        fenxiang = (ImageView) findViewById(R.id.fengxiang);
        shoucang = (ImageView) findViewById(R.id.shoucang);
        top_back_name = (TextView) findViewById(R.id.top_back_name);
        //优惠列表
        youhui_list = (OrderListView) findViewById(R.id.youhui_list);
        // Discount rows are shown without dividers.
        youhui_list.setDividerHeight(0);
        ratingBar = (RatingBar) findViewById(R.id.r_loc2);

        //取商店信息的Id
        deta_name = (TextView) findViewById(R.id.deta_name);
        yy_time = (TextView) findViewById(R.id.yy_time);
        loc_name = (TextView) findViewById(R.id.loc_name);
        price_one = (TextView) findViewById(R.id.price_one);
        renjun_price = (TextView) findViewById(R.id.renjun_price);
        xiangqing = (TextView) findViewById(R.id.xiangqing);
        d_im2 = (ImageView) findViewById(R.id.d_im2);
        more_pic = (ImageView) findViewById(R.id.more_pic);
        shop_tel2 = (ImageView) findViewById(R.id.shop_tel2);
        yingyezhong = (ImageView) findViewById(R.id.yingyezhong);

        // 服务
        wifi = (ImageView) findViewById(R.id.detailswifi);
        tingche = (ImageView) findViewById(R.id.detailsche);
        huiyi = (ImageView) findViewById(R.id.detailshuiyi);
        yuding = (ImageView) findViewById(R.id.detailscard);

        fgx_chakan = (TextView) findViewById(R.id.fgx_chakan);
    }

    @Override
    public void loaclContentView() {
        // Inflates the layout into a field rather than by id, because the root view is needed
        // later as the popup anchor.
        view = getLayoutInflater().inflate(R.layout.activity_new_shop_details, null);
        setContentView(view);
    }

    @Override
    public void setListener() {
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No stored member info means the user is not logged in, so the registration
                // screen opens instead.
                if (SPUtils.getMemberInfo(NewShopDetailsActivity.this) != null) {
                    // This loading indicator is cancelled only by the handling of request 5 or 7
                    // in onSucess, or by onFail.
                    showLoading("");
                    // Favorited shops send the removal request (code 7); otherwise the add request
                    // (code 5) is sent.
                    if (isshoucang == 1) {
                        quxiao();
                    } else {
                        getColl();
                    }

                } else {
                    Intent intent = new Intent(NewShopDetailsActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
            }
        });


        fgx_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the displayed text with the placeholder set in onSucess when the shop
                // has no comments, so the all-comments screen opens only when comments exist.
                if (fgx_chakan.getText().toString().equals("暂无评论")) {
                    Toast.makeText(NewShopDetailsActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(NewShopDetailsActivity.this, AllCommtActivity.class);
                    intent.putExtra("shopid", shop_id);
                    startActivity(intent);
                }

            }
        });

        top_back_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewShopDetailsActivity.this, ShopPicActivity.class);
                // ArrayList is Serializable, so the list can travel as an extra; names and the
                // prefix are passed separately.
                intent.putExtra("imagesUrl", (Serializable) picShop);
                intent.putExtra("resultDate1", img_url);
                startActivity(intent);
            }
        });
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getMemberInfo(NewShopDetailsActivity.this) != null) {
                    // Share data is requested only in processLogic, and only if a member was
                    // stored at that moment, so otherwise this tap does nothing.
                    if (share != null) {
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        config.setCancelButtonVisibility(false);
                        config.setIndicatorVisibility(false);
                        config.setTitleVisibility(false);
                        // The board lists four platforms; choosing one calls shareBoardlistener,
                        // which builds and sends the actual web share.
                        new ShareAction(NewShopDetailsActivity.this)
                                .setDisplayList(QZONE, WEIXIN_CIRCLE, QQ, WEIXIN)
                                .setCallback(shareListener)
                                .setShareboardclickCallback(shareBoardlistener)
                                .open(config);
                    }

                } else {
                    Intent intent = new Intent(NewShopDetailsActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }

            }
        });


        loc_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop();
            }
        });
        shop_tel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the detail response datad is null, so tapping shows no dialog.
                if (datad != null && datad.getPhonenumber() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewShopDetailsActivity.this);
                    builder.setTitle("拨打电话").setMessage(datad.getPhonenumber()).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // callTel may only ask for the call permission instead of calling.
                            callTel(datad.getPhonenumber());

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The cancel button adds no action; the dialog closes on its own.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void processLogic() {
        // A missing extra leaves shop_id null, and it is still sent as the request parameter.
        shop_id = getIntent().getStringExtra("shopid");
        getData(shop_id);
        // Uses the context-free getMemberInfo2 check, so the share request is skipped for users
        // without stored member info.
        if (SPUtils.getMemberInfo2() != null) {
            getShareData();
        }
    }

    @Override
    public void onSucess(int requestCode, int code, String body) {
        System.out.println("NEWDetails==================" + body);
        // Request codes match the senders: 0 from getData, 5 from getColl, 6 from getShareData and
        // 7 from quxiao; each response matches exactly one of the if blocks.
        if (requestCode == 0) {
            ObjectResultOfBusinessDetailRes_2 detailResult = JSON.parseObject(body, ObjectResultOfBusinessDetailRes_2.class);
            if (detailResult.getResultCode() == 0) {
                img_url = detailResult.getResultDate1();
                // String.split drops trailing empty strings, so "a.jpg;b.jpg;" gives ["a.jpg",
                // "b.jpg"]; an empty string still gives one element, so picShop always gets at
                // least one entry here.
                String[] ss = detailResult.getData().getImagescience().split(";");
                //按下标把图片地址逐个放入picShop
                for (int j = 0; j < ss.length; j++) {
                    picShop.add(ss[j]);
                }
                // With comments present the link text is left as in the layout; only a null or
                // empty list sets the placeholder that the comment-link click checks.
                if (detailResult.getData().getComments() != null && detailResult.getData().getComments().size() > 0) {
                } else {
                    fgx_chakan.setText("暂无评论");
                }
                // Stored before setView so the phone and map handlers can use it once the screen
                // is filled.
                datad = detailResult.getData();
                setView(detailResult.getData(), detailResult.getResultDate3(), detailResult.getResultDate2());

            } else {
                Toast.makeText(NewShopDetailsActivity.this, "" + detailResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 6) {
            System.out.println("shopshare=========================" + body);
            ObjectResultOfShareRes shareResult = JSON.parseObject(body, ObjectResultOfShareRes.class);
            if (shareResult.getResultCode() == 0) {
                // From here on the share click can open the share board.
                this.share = shareResult.getData();
            } else {
                Toast.makeText(NewShopDetailsActivity.this, "" + shareResult.getResultMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        if (requestCode == 7) {
            // Ends the loading started by the favorite click.
            cancelLoading();

            BaseResult result = JSON.parseObject(body, BaseResult.class);
            if (result.getResultCode() == 0) {
                Toast.makeText(NewShopDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                // Flag and icon are updated together, so the next tap sends the add request.
                this.isshoucang = 0;
                shoucang.setImageResource(R.drawable.shop_sc);
            } else {
                Toast.makeText(NewShopDetailsActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 5) {
            cancelLoading();
            System.out.println("shop_collection==========================" + body);
            BaseResult result = JSON.parseObject(body, BaseResult.class);
            if (result.getResultCode() == 0) {
                this.isshoucang = 1;
                // After success the next favorite tap sends the removal request.
                shoucang.setImageResource(R.drawable.shop_sc2);
                Toast.makeText(NewShopDetailsActivity.this, "收藏店铺成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NewShopDetailsActivity.this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFail(int requestCode, int code, String body) {
        // Runs for any failed request code, so it also ends the loading shown by the favorite
        // click.
        cancelLoading();
        Toast.makeText(NewShopDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the shop to favorites; the response arrives as request code 5.
     */
    private void getColl() {

        // The parameter is set on the shared HttpRequest instance first, so it must come before
        // the getRequest call that sends it.
        HttpRequest.intance().setParameter("businessid", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 5, "http://203.0.113.10:8081/api/Index", this);
    }

    /**
     * Fetches share title, description, link and image; the response arrives as request code 6.
     */
    private void getShareData() {
        HttpRequest.intance().setParameter("shopId", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Share/Share", this);
    }

    /**
     * Fetches the full shop detail; the response arrives as request code 0.
     */
    private void getData(String id) {
        HttpRequest.intance().setParameter("BusinessId", id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Business2/Detail", this);
    }

    /**
     * Removes the shop from favorites; the response arrives as request code 7.
     */
    private void quxiao() {

        HttpRequest.intance().setParameter("businessid", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 7, "http://203.0.113.10:8081/api/MemberInfo/DeleteMycollection", this);
    }

    /**
     * Only reached through the board opened after the share null check, so share is set when this
     * runs.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage image = new UMImage(NewShopDetailsActivity.this, share.getImage());
            UMWeb web = new UMWeb(share.getLink());
            web.setTitle(share.getTitle());//标题
            web.setDescription(share.getDescribe());//描述
            web.setThumb(image);  //缩略图

            // A fresh ShareAction targets just the chosen platform and sends the web card; its
            // outcome goes to shareListener.
            new ShareAction(NewShopDetailsActivity.this).setPlatform(share_media).setCallback(shareListener).withMedia(web).share();
        }
    };

    /**
     * Reports the share outcome with a toast for success, error and cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewShopDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调=====" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewShopDetailsActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调=====" + t.getMessage() + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewShopDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 设置全部数据
     */
    private void setView(final BusinessDetailRes_2 detail, String date3, String date2) {

        // The discount list is filled straight from the detail's discounts.
        youhuiAdapter = new NewYouhui2Adapter(this, detail.getDiscounts());
        youhui_list.setAdapter(youhuiAdapter);

        // Service ids "1" to "4" each make one icon visible, and any other id is ignored; ids
        // ["2", "4"] show the wifi and meeting icons. Nothing here hides an icon, so the rest keep
        // their layout visibility.
        if (detail.getServices() != null && detail.getServices().size() > 0) {
            for (int i = 0; i < detail.getServices().size(); i++) {
                String service = detail.getServices().get(i).getId();
                switch (service) {
                    case "1"://停车
                        tingche.setVisibility(View.VISIBLE);
                        break;
                    case "2"://wifi
                        wifi.setVisibility(View.VISIBLE);
                        break;
                    case "3"://预定服务
                        yuding.setVisibility(View.VISIBLE);
                        break;
                    case "4"://会议
                        huiyi.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        // The main image is img_url followed by the first picShop entry: prefix "P" and first name
        // "a.jpg" load "Pa.jpg", with the placeholder used while loading or on error.
        Glide.with(getApplicationContext())
                .load(img_url + picShop.get(0))
                .placeholder(R.drawable.imgbg)
                .error(R.drawable.imgbg)
                .into(d_im2);

        // isdo only picks the status icon and the text color; both branches show the same hours
        // text, for example "09:00-12:00  14:00-18:00".
        if (detail.isdo()) {

            yingyezhong.setImageResource(R.drawable.r_open);
            yy_time.setTextColor(getResources().getColor(R.color.yingye));
            yy_time.setText(detail.getAmstart() + "-" + detail.getAmend() + "  " + detail.getPmstart() + "-" + detail.getPmend());

        } else {
            yingyezhong.setImageResource(R.drawable.xiuxizhong);
            yy_time.setTextColor(getResources().getColor(R.color.xiuxi));
            yy_time.setText(detail.getAmstart() + "-" + detail.getAmend() + "  " + detail.getPmstart() + "-" + detail.getPmend());
        }


        deta_name.setText(detail.getBusinessname());
        loc_name.setText(detail.getAddress());
        price_one.setText("人均¥" + detail.getAvgpeoplemoeny());
        // Appending "" always yields a String, so setText never takes the value as a resource id.
        renjun_price.setText(detail.getVisitcount() + "");
        ratingBar.setStar(detail.getSore());//这里是从服务器获取的评分信息
        ratingBar.setClickable(false);    //禁止点击修改评分
        xiangqing.setText(detail.getTextinfo() + "");

        setPinglun(detail.getComments(), date3, date2);

        // Only the exact string "true" counts as favorited; null or any other value shows the shop
        // as not favorited.
        if (detail != null && detail.getIsFavor() != null && detail.getIsFavor().equals("true")) {
            this.isshoucang = 1;
            shoucang.setImageResource(R.drawable.shop_sc2);
        } else {
            this.isshoucang = 0;
            shoucang.setImageResource(R.drawable.shop_sc);
        }
    }

    private void setPinglun(final List<OrderCommentRes_2> comments, final String date3, final String date2) {
        // The adapter gets both date strings and the comments; its callback passes the comment
        // index as obj and the tapped image index as position.
        shopDetailsPlAdapter = new ShopDetailsPlAdapter(this, date2, date3, comments, new BaseCallback() {
            @Override
            public void processData(Object obj, int position) {
                showCommentImages((Integer) obj, position);

            }

            public void showCommentImages(Integer obj, int position) {
                // The comment's ';'-separated images become the dialog's list; position picks the
                // starting image and date3 is passed to the dialog unchanged.
                imagesUrl = comments.get(obj).getImages().split(";");
                List<String> data = new ArrayList<>();
                for (int i = 0; i < imagesUrl.length; i++) {
                    data.add(imagesUrl[i]);
                }
                PicShowDialog dialog = new PicShowDialog(NewShopDetailsActivity.this, data, position, date3);
                dialog.show();
            }
        });

        details_pinglun.setAdapter(shopDetailsPlAdapter);

    }

    /**
     * Builds a new popup on each call and assigns it to pop, which onClick dismisses.
     */
    private void showPop() {
        View testView = getLayoutInflater().inflate(R.layout.ditu_item_pop, null);
        RelativeLayout popLayout = (RelativeLayout) testView.findViewById(R.id.pop_layout);
        RelativeLayout btnLayout = (RelativeLayout) testView.findViewById(R.id.btn_layout);
        RelativeLayout cancelLayout = (RelativeLayout) testView.findViewById(R.id.cancel_layout);
        RelativeLayout takePhonoLayout = (RelativeLayout) testView.findViewById(R.id.take_phono_layout);
        RelativeLayout choosePhonoLayout = (RelativeLayout) testView.findViewById(R.id.choose_phono_layout);


        pop = new PopupWindow(this);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(testView);

        //动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
        // Only the button block slides in; the popup itself is placed at the bottom of the root
        // view.
        btnLayout.startAnimation(animation);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // All four areas report to this activity's onClick.
        popLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        takePhonoLayout.setOnClickListener(this);
        choosePhonoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping the background row dismisses the popup; the other three rows each launch a
        // different map app and leave the popup open.
        switch (view.getId()) {
            case R.id.pop_layout:
                pop.dismiss();
                break;
            case R.id.take_phono_layout:
                tiaozhuan();
                break;
            case R.id.choose_phono_layout:
                openGaoDeMap();
                break;
            case R.id.cancel_layout:
                tengxunMap();
                break;

            default:
                break;
        }
    }

    /**
     * Uses the first coordinate pair and builds a marker URI with latitude before longitude and
     * the shop name as title and content.
     */
    private void tiaozhuan() {
        System.out.println(datad.getLongitude() + "shop_detashangchuan==========================onFail" + datad.getLatitude());
        if (datad.getLongitude() != null && datad.getLatitude() != null) {
            if (AppUtils.isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/marker?location=" + datad.getLatitude() + "," + datad.getLongitude() + "&title=" + datad.getBusinessname() + "&content=" + datad.getBusinessname() + "&traffic=on"));
                startActivity(intent); //启动调用
            } else {
                //未安装
                Toast.makeText(NewShopDetailsActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                // If the map app is not installed, the store page for that package is opened
                // instead.
                Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }

        } else {
            // Missing coordinates for this map lead the user to pick another map.
            Toast.makeText(this, "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    private void tengxunMap() {
        // Uses the second coordinate pair; the route-plan URI leaves the start empty and sets the
        // destination to the shop name and coordinates.
        if (datad.getLongitude2() != null && datad.getLatitude2() != null) {
            if (AppUtils.isAvilible(this, "com.tencent.map")) {//传入指定应用包名
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + datad.getBusinessname() + "&tocoord=" + datad.getLatitude2() + "," + datad.getLongitude2()));
                startActivity(intent); //启动调用
            } else {
                //未安装
                Toast.makeText(NewShopDetailsActivity.this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    private void openGaoDeMap() {
        // Uses the third coordinate pair, and Intent.getIntent parses the URI string into the
        // intent.
        if (datad.getLongitude3() != null && datad.getLatitude3() != null) {
            if (AppUtils.isAvilible(this, "com.autonavi.minimap")) {//传入指定应用包名
                Intent intent = null;
                try {
                    intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname=" + datad.getBusinessname() + "&lat=" + datad.getLatitude3() + "&lon=" + datad.getLongitude3() + "&dev=0");
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                startActivity(intent); //启动调用
            } else {
                //未安装
                Toast.makeText(NewShopDetailsActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "请选择其他地图导航", Toast.LENGTH_LONG).show();
        }
    }

    private void callTel(String phone) {
        // ACTION_CALL dials directly and requires the CALL_PHONE permission.
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(dialIntent);
        } else {
            // Without the permission only the request (code 2) is made; this activity does not
            // override onRequestPermissionsResult, so the call happens only on a later tap once
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
        }
    }
}
