/*
 * Shows one shop's details and handles the user's actions on that page. processLogic reads the
 * shop id from the launching intent and sends two GET requests, the shop record (code 0) and the
 * share content (code 6). All replies land in onSucess, which tells them apart by request code. A
 * good shop reply fills the image list and calls initRv, which builds the list adapter and,
 * through initHead, fills the header view and adds it to that adapter; it then asks for the first
 * page of comments (code 13). Favourite toggling (codes 5 and 7), sharing, calling, map launch and
 * back-key handling then read the loaded fields, so most of them expect the shop reply to have
 * arrived.
 */
package activity.hand.com.handapplication.home;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.AllCommtActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.activity.ShopPicActivity;
import activity.hand.com.handapplication.adapter.ShopChildRvAdapter;
import activity.hand.com.handapplication.adapter.ShopCommodityAdapter;
import activity.hand.com.handapplication.adapter.ShopDetailsAdapter;
import activity.hand.com.handapplication.adapter.ShopDetailsPlAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderCommentRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfShareRes;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.bean.ShareRes;
import activity.hand.com.handapplication.bean.ShopDetailsBean;
import activity.hand.com.handapplication.bean.ViewBusinessCommodityInfo;
import activity.hand.com.handapplication.bean.ViewBusinessLeavMessage;
import activity.hand.com.handapplication.bean.ViewBusinessServiceInfo;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.AppUtils;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.ui.OrderListView;
import activity.hand.com.handapplication.ui.RatingBar;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollView;
import activity.hand.com.handapplication.ui.discretescrollview.DiscreteScrollViewOptions;
import activity.hand.com.handapplication.ui.discretescrollview.Orientation;
import activity.hand.com.handapplication.ui.discretescrollview.transform.ScaleTransformer;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

/**
 * 店铺详情页面
 */

public class ShopDetailsActivity extends BaseActivity implements ShopChildRvAdapter.OnItemClickListener, OnRequestListener {
    /**
     * Static handle to the running page, set in processLogic; it still holds the last page created
     * after that page is destroyed.
     */
    public static ShopDetailsActivity instance;
    private TextView top_back_name;
    private OrderListView details_pinglun;
    private View view, headView;
    private ShopCommodityAdapter adapter;
    private List<ViewBusinessLeavMessage> yDatas;
    private TextView tel_img, loc_name, details_des, yy_time, renjun_price, price_one, pingfen, fgx_chakan;
    private RecyclerView shop_details_rv;
    private ShopDetailsAdapter rvAdapter;
    private ShopDetailsPlAdapter shopDetailsPlAdapter;
    private List<ViewBusinessServiceInfo> fuwuDatas;
    /**
     * Copied from the shop reply. resultDate4 is put in front of shop image paths; resultDate1
     * goes to the commodity adapter and the large-image dialog.
     */
    private String resultDate1, resultDate4;
    private ImageView yingyezhong, img_title, shop_yuding, wifi, tingche, yuding, huiyi, fengxiang,
            shoucang;

    private String shop_id;
    private DiscreteScrollView shop_picker;
    /**
     * Shop records from the reply; the header, the phone dialog and the map launch read only
     * element 0.
     */
    private List<Recommend> shopBean;
    private RelativeLayout show_details, show_details2;
    private ImageView show_img, show_img2;
    private ShopDetailsBean shopDetailsBean;
    private RatingBar ratingBar;
    private ImageView more_pic, d_im2;
    /**
     * Image paths taken from the shop record. Each good shop reply appends to this list and never
     * clears it.
     */
    private List<String> picShop = new ArrayList<>();
    private String[] imagesUrl;
    /**
     * Favourite flag: 1 means the shop is in the user's favourites, 0 means it is not. It picks
     * between the remove and add requests and is kept in step with the heart icon.
     */
    private int isshoucang = 0;
    private ShareRes share;
    /**
     * Back-key mode: when 1, back closes the page; any other value makes back hide show_details
     * instead and resets this to 1.
     */
    private int keyDownTag = 1;

    @Override
    public void loaclContentView() {
        // The inflated root is kept in a field as well as set as the content view.
        view = getLayoutInflater().inflate(R.layout.activity_shop_details, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        show_details = findViewById(R.id.show_details);
        show_details2 = findViewById(R.id.show_details2);
        details_pinglun = findViewById(R.id.details_pinglun);
        fengxiang = findViewById(R.id.fengxiang);
        show_img = findViewById(R.id.show_img);
        show_img2 = findViewById(R.id.show_img2);
        shoucang = findViewById(R.id.shoucang);
        shop_yuding = findViewById(R.id.shop_yuding);
        top_back_name = findViewById(R.id.top_back_name);
        shop_details_rv = findViewById(R.id.shop_details_rv);
        // The header layout is inflated on its own and not attached here; initHead later hands it
        // to the list adapter as its head view, so every header widget below is looked up in
        // headView and not in the activity.
        headView = View.inflate(getBaseContext(), R.layout.shop_details_head, null);
        more_pic = headView.findViewById(R.id.more_pic);
        fgx_chakan = headView.findViewById(R.id.fgx_chakan);
        ratingBar = headView.findViewById(R.id.r_loc2);
        d_im2 = headView.findViewById(R.id.d_im2);
        wifi = headView.findViewById(R.id.detailswifi);
        tingche = headView.findViewById(R.id.detailsche);
        huiyi = headView.findViewById(R.id.detailshuiyi);
        yuding = headView.findViewById(R.id.detailscard);
        tel_img = headView.findViewById(R.id.shop_tel2);
        img_title = headView.findViewById(R.id.img_title);
        yingyezhong = headView.findViewById(R.id.yingyezhong);
        details_des = headView.findViewById(R.id.details_des);
        yy_time = headView.findViewById(R.id.yy_time);
        pingfen = headView.findViewById(R.id.pingfen);
        loc_name = headView.findViewById(R.id.loc_name);
        price_one = headView.findViewById(R.id.price_one);
        renjun_price = headView.findViewById(R.id.renjun_price);
        // The commodity carousel scrolls sideways; its adapter is set only once the shop reply
        // arrives.
        shop_picker = (DiscreteScrollView) headView.findViewById(R.id.shop_picker);
        shop_picker.setOrientation(Orientation.HORIZONTAL);
        // The list is scrolled to the top, and it and the comment view are made non-focusable.
        shop_details_rv.smoothScrollToPosition(0);
        shop_details_rv.setFocusable(false);
        details_pinglun.setFocusable(false);
    }

    @Override
    public void setListener() {
//        查看店铺图片
        more_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole image path list plus resultDate4, the prefix for those paths,
                // to the image gallery page.
                Intent intent = new Intent(ShopDetailsActivity.this, ShopPicActivity.class);
                intent.putExtra("imagesUrl", (Serializable) picShop);
                intent.putExtra("resultDate1", resultDate4);
                startActivity(intent);
            }
        });
//        点击跳转预订界面
        shop_yuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The booking page receives the shop id and a fixed "tuijian" tag.
                Intent intent = new Intent(ShopDetailsActivity.this, NewDCActivity.class);
                intent.putExtra("shopid", shop_id);
                intent.putExtra("tag", "tuijian");
                startActivity(intent);
            }
        });
//        隐藏详情层
        show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the details layer also sets the back key back to closing the page.
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
            }
        });
//        返回
        top_back_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
//        收藏
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favouriting needs a stored member; without one the user is sent to the register
                // page. The loading indicator is hidden again in onSucess for codes 5 and 7, or in
                // onFail.
                if (SPUtils.getMemberInfo(ShopDetailsActivity.this) != null) {
                    showLoading("");
                    // isshoucang picks the call: 1 sends the remove request (code 7), 0 sends the
                    // add request (code 5).
                    if (isshoucang == 1) {
                        quxiao();
                    } else {
                        getColl();
                    }
                } else {
                    Intent intent = new Intent(ShopDetailsActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }

            }
        });
//        分享
        fengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getMemberInfo(ShopDetailsActivity.this) != null) {
                    // Tapping share does nothing until the share reply (code 6) has set share.
                    if (share != null) {
                        // Board styling: centred, round icons, white background, no cancel button,
                        // indicator or title.
                        ShareBoardConfig config = new ShareBoardConfig();
                        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
                        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
                        config.setShareboardBackgroundColor(Color.WHITE);
                        config.setCancelButtonVisibility(false);
                        config.setIndicatorVisibility(false);
                        config.setTitleVisibility(false);

                        // Offers four targets; picking one runs shareBoardlistener, which builds
                        // the web link and sends it, and the result comes back to shareListener.
                        new ShareAction(ShopDetailsActivity.this).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .setShareboardclickCallback(shareBoardlistener)
                                .open(config);
                    }
                } else {
                    Intent intent = new Intent(ShopDetailsActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }

            }
        });
        loc_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tiaozhuan();
            }
        });
        tel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads shopBean, so it expects the shop reply to have arrived. A null phone
                // number shows no dialog.
                if (shopBean.get(0).getPhonenumber() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetailsActivity.this);
                    builder.setTitle("拨打电话")
                            .setMessage(shopBean.get(0).getPhonenumber())
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The call goes through callTel, which only dials when the
                                    // call permission is already granted.
                                    callTel(shopBean.get(0).getPhonenumber());
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();

                }
            }
        });

        fgx_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link text doubles as state: the comment reply (code 13) sets it to the
                // no-comments text when the first page is empty, and then a tap shows a toast
                // instead of opening all comments.
                if (fgx_chakan.getText().toString().equals("暂无评论")) {
                    Toast.makeText(ShopDetailsActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ShopDetailsActivity.this, AllCommtActivity.class);
                    intent.putExtra("shopid", shop_id);
                    startActivity(intent);
                }
            }
        });
//预约
        show_details2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the guide layer and its image close the one-time booking guide.
                show_details2.setVisibility(View.GONE);
            }
        });
//预约
        show_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_details2.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void processLogic() {
        // Sets the static handle first, before the network requests go out.
        instance = this;
        shop_id = getIntent().getStringExtra("shopid");
        // With no shop id in the intent, no request is sent and the page stays empty.
        if (shop_id != null) {
            getShopData(shop_id);
            getShareData();
        }
        // The guide is shown once per install: on the first visit the stored value is not
        // "xianshi", so it is written and the booking guide image is shown; later visits skip it.
        System.out.println("sssssssssssssssssssssssssssss------------" + SPUtils.getString("buxianshi", ""));
        if (!SPUtils.getString("buxianshi", "").equals("xianshi")) {
            SPUtils.setString("buxianshi", "xianshi");
            show_details2.setVisibility(View.VISIBLE);
            show_img2.setImageResource(R.drawable.yudingyd);
        }

        // From Android M on, any permission in the array that is not granted is requested with
        // request code 1; the array holds only audio recording, so at most one request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            //验证是否许可权限
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }

    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void callTel(String phone) {
        // Builds a direct-dial intent, e.g. "123" gives the URI tel:123. If the permission is
        // granted it dials and returns; otherwise it only asks for the permission with request
        // code 2, and the number is not dialled in that tap.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(ShopDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
    }

    /**
     * 调取店铺数据
     *
     * @param businessId
     */
    private void getShopData(String businessId) {
        // Parameters are set on the shared request object before getRequest, which sends with
        // them. isLogin is "true" when a member is stored, so the reply can carry the favourite
        // state that initHead reads.
        HttpRequest.intance().setParameter("businessid", businessId);
        HttpRequest.intance().setParameter("order", "kikGGVB982A");
        if (SPUtils.getMemberInfo2() != null) {
            HttpRequest.intance().setParameter("isLogin", "true");
        } else {
            HttpRequest.intance().setParameter("isLogin", "false");
        }
        // Request code 0 marks the reply in onSucess as the shop record.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Index/BusinessInfoByid2?", this);
    }

    private void getShareData() {
        // Request code 6 marks the share-content reply; it fills the share field used by the share
        // button.
        HttpRequest.intance().setParameter("shopId", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.10:8081/api/Share/Share", this);
    }

    /**
     * Runs when a target is picked on the share board. It reads share without a null check, which
     * the share button's check covers: image, link, title and description become one web item sent
     * to the picked platform.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            UMImage umImage = new UMImage(ShopDetailsActivity.this, share.getImage());//图片地址
            UMWeb web = new UMWeb(share.getLink());
            web.setTitle(share.getTitle());//标题
            web.setDescription(share.getDescribe());//描述
            web.setThumb(umImage);
            new ShareAction(ShopDetailsActivity.this).setPlatform(share_media).setCallback(shareListener)
                    .withMedia(web)
                    .share();
        }
    };

    /**
     * Adds the shop to favourites with only the shop id; the reply comes back as code 5.
     */
    private void getColl() {
        HttpRequest.intance().setParameter("businessid", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 5, "http://203.0.113.10:8081/api/Index", this);
    }

    /**
     * Removes the shop from favourites; the reply comes back as code 7.
     */
    private void quxiao() {
        HttpRequest.intance().setParameter("businessid", shop_id);
        HttpRequest.intance().getRequest(this, HTTP.GET, 7, "http://203.0.113.10:8081/api/MemberInfo/DeleteMycollection", this);
    }

    /**
     * 第三方分享
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Results of each share attempt are shown as toasts; an error also shows the
            // throwable's message.
            Toast.makeText(ShopDetailsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
            System.out.println("分享成功的回调=====" + share_media);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ShopDetailsActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            System.out.println("分享shibai的回调=====" + throwable.getMessage() + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ShopDetailsActivity.this, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onSucess(int requestCode, int status, String message) {
        // Code 0, shop record. Only a parsed bean with result code 0 fills the page; anything else
        // is ignored without a message.
        if (requestCode == 0) {
            System.out.println("shop_deta==========================" + message);
            shopDetailsBean = JSON.parseObject(message, ShopDetailsBean.class);
            if (shopDetailsBean != null && shopDetailsBean.getResultCode() == 0) {
                resultDate1 = shopDetailsBean.getResultDate1();
                resultDate4 = shopDetailsBean.getResultDate4();
                List<ViewBusinessCommodityInfo> datas3 = shopDetailsBean.getDatas3();
                yDatas = shopDetailsBean.getDatas1();
                fuwuDatas = shopDetailsBean.getDatas2();
                shopBean = shopDetailsBean.getDatas4();
                // Image paths arrive as one string split on ';'. For example "a.jpg;b.jpg" gives
                // two entries, so more_pic is shown; "a.jpg" gives one, so it is hidden.
                imagesUrl = shopBean.get(0).getImages().split(";");
                System.out.println("shopBean==========================" + shopBean.get(0).getImages());
                for (int i = 0; i < imagesUrl.length; i++) {
                    picShop.add(imagesUrl[i]);
                }
                if (picShop != null && picShop.size() > 1) {
                    more_pic.setVisibility(View.VISIBLE);
                } else {
                    more_pic.setVisibility(View.GONE);
                }
                // Order matters: initRv needs the fields set above, and the comment request (code
                // 13) is sent only after the shop loads.
                initRv(shopBean, datas3, yDatas, fuwuDatas, resultDate4, resultDate1);
                getDataPingLun();
            }
        }
//        取消收藏
        if (requestCode == 7) {
            // Code 7, favourite removed: on success the flag and icon go back to not saved;
            // otherwise the server message is shown.
            cancelLoading();
            BaseResult baseResult = JSON.parseObject(message, BaseResult.class);
            if (baseResult.getResultCode() == 0) {
                Toast.makeText(ShopDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                isshoucang = 0;
                shoucang.setImageResource(R.drawable.shop_sc);
            } else {
                Toast.makeText(ShopDetailsActivity.this, "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
//        店铺收藏
        if (requestCode == 5) {
            // Code 5, favourite added: on success the flag becomes 1 and the filled icon is shown.
            cancelLoading();
            System.out.println("shop_collection==========================" + message);
            BaseResult baseResult = JSON.parseObject(message, BaseResult.class);
            if (baseResult.getResultCode() == 0) {
                isshoucang = 1;
                shoucang.setImageResource(R.drawable.shop_sc2);
                Toast.makeText(ShopDetailsActivity.this, "收藏店铺成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ShopDetailsActivity.this, "" + baseResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
//        分享
        if (requestCode == 6) {
            // Code 6, share content: a good reply stores the data for the share button; any other
            // code shows the server message.
            System.out.println("shopshare=========================" + message);
            ObjectResultOfShareRes resultOfShareRes = JSON.parseObject(message, ObjectResultOfShareRes.class);
            if (resultOfShareRes.getResultCode() == 0) {
                share = resultOfShareRes.getData();
            } else {
                Toast.makeText(ShopDetailsActivity.this, "" + resultOfShareRes.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Code 13, comments page: a good reply with no data sets the no-comments text that the
        // fgx_chakan tap checks; a non-empty page leaves the view as it is.
        if (requestCode == 13) {
            System.out.println("shop_pinglun==========================onFail" + message);
            CollectionResultOfOrderCommentRes_2 collectionResultOfOrderCommentRes = JSON.parseObject(message, CollectionResultOfOrderCommentRes_2.class);
            if (collectionResultOfOrderCommentRes.getResultCode() == 0) {
                if (collectionResultOfOrderCommentRes.getDatas() != null && collectionResultOfOrderCommentRes.getDatas().size() > 0) {

                } else {
                    fgx_chakan.setText("暂无评论");
                }
            } else {
                Toast.makeText(ShopDetailsActivity.this, "" + collectionResultOfOrderCommentRes.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取店铺评论
     */
    private void getDataPingLun() {
        // Asks for page 1 with 3 comments, which is only enough to tell whether any exist.
        HttpRequest.intance().setParameter("shopid", shop_id);
        HttpRequest.intance().setParameter("pageIndex", "1");
        HttpRequest.intance().setParameter("pageCount", "3");
        HttpRequest.intance().getRequest(this, HTTP.GET, 13, "http://203.0.113.10:8081/api/Order/Commentlist", this);
    }

    @Override
    public void onFail(int requestCode, int status, String message) {
        // One handler covers every request code. It hides the loading indicator even for requests
        // that never showed it.
        cancelLoading();
        Toast.makeText(ShopDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
        System.out.println("shop_detashangchuan==========================onFail" + message);
    }

    private void initRv(List<Recommend> rmd, List<ViewBusinessCommodityInfo> comList, List<ViewBusinessLeavMessage> yuyueList, List<ViewBusinessServiceInfo> fuwuList, String resultDate4, String resultDate1) {
        // The reservation list feeds the main adapter, and this page handles its item clicks.
        // initHead must run before the adapter is set so that headView is already added as its
        // head.
        rvAdapter = new ShopDetailsAdapter(this, yuyueList);
        rvAdapter.setmOnItemClickLitener(this);
        initHead(rmd, rvAdapter, comList, fuwuList, resultDate4, resultDate1);
        /**
         * 设置垂直方向滑动
         */
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shop_details_rv.setLayoutManager(manager);
        shop_details_rv.setAdapter(rvAdapter);

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled here and reported as consumed; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyDownTag == 1) {
                finish();
            } else {
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHead(List<Recommend> rmd, ShopDetailsAdapter rvAdapter, List<ViewBusinessCommodityInfo> comList, List<ViewBusinessServiceInfo> fuwuList, String resultDate4, String resultDate1) {
        // Reads element 0 of the shop records, so a reply with an empty list stops here with an
        // exception.
        if (rmd.get(0).getBusinessname() != null) {
            top_back_name.setText(rmd.get(0).getBusinessname());
        }
//        店铺服务
        if (fuwuList != null && fuwuList.size() > 0) {
            // Each service id turns on one icon: "1" tingche, "2" wifi, "3" yuding, "4" huiyi. Any
            // other id is skipped, and icons are only ever shown here, never hidden.
            for (int i = 0; i < fuwuList.size(); i++) {
                String serviceid = fuwuList.get(i).getServiceid();
                switch (serviceid) {
                    case "1":
                        tingche.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        wifi.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        yuding.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        huiyi.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
//判断是否已经收藏
        if (rmd.get(0).getFavor() != null&&rmd.get(0).getFavor().equals("1")) {
            // favor equal to "1" marks the shop as already saved; null or any other value counts
            // as not saved, and the icon follows.
            isshoucang = 1;
            shoucang.setImageResource(R.drawable.shop_sc2);
        } else {
            isshoucang = 0;
            shoucang.setImageResource(R.drawable.shop_sc);
        }
        // Image URLs are resultDate4 plus a path. The first gallery image goes to d_im2 and the
        // food image to img_title, with a placeholder shown on load and on error.
        Glide.with(getApplicationContext()).load(resultDate4 + picShop.get(0)).placeholder(R.drawable.imgbg)
                .error(R.drawable.imgbg).into(d_im2);
        Glide.with(getApplicationContext()).load(resultDate4 + rmd.get(0).getImagefood())
                .placeholder(R.drawable.imgbg).error(R.drawable.imgbg).into(img_title);
        if (rmd.get(0).getTextinfo() != null) {
            details_des.setText(rmd.get(0).getTextinfo());
        }
        // isdo picks the open or resting look and whether booking is shown. Hours read morning
        // then afternoon, e.g. 09:00, 14:00, 17:00, 22:00 gives "09:00-14:00  17:00-22:00".
        if (rmd.get(0).isdo()) {
            yingyezhong.setImageResource(R.drawable.r_open);
            yy_time.setTextColor(getResources().getColor(R.color.yingye));
            yy_time.setText(rmd.get(0).getAmstart() + "-" + rmd.get(0).getAmend() + "  " + rmd.get(0).getPmstart() + "-" + rmd.get(0).getPmend());
            shop_yuding.setVisibility(View.VISIBLE);
        } else {
            yingyezhong.setImageResource(R.drawable.xiuxizhong);
            yy_time.setTextColor(getResources().getColor(R.color.xiuxi));
            yy_time.setText(rmd.get(0).getAmstart() + "-" + rmd.get(0).getAmend() + "  " + rmd.get(0).getPmstart() + "-" + rmd.get(0).getPmend());
            shop_yuding.setVisibility(View.GONE);
        }
        // The same score feeds the text and the star bar; the bar is made non-clickable so it only
        // displays.
        pingfen.setText(rmd.get(0).getSore() + "分好评");
        ratingBar.setStar(rmd.get(0).getSore());
        ratingBar.setClickable(false);
        tel_img.setText(rmd.get(0).getPhonenumber());
        loc_name.setText(rmd.get(0).getAddress());
        price_one.setText("人均¥" + rmd.get(0).getAvgpeoplemoeny());
        // The visit count is turned into text by appending an empty string.
        renjun_price.setText(rmd.get(0).getVisitcount() + "");
        // The commodity carousel gets resultDate1 for its image paths. With two or more items it
        // starts on the second, so items show on both sides of it.
        adapter = new ShopCommodityAdapter(ShopDetailsActivity.this, comList, resultDate1);
        shop_picker.setAdapter(adapter);
        if (comList != null && comList.size() > 1) {
            shop_picker.scrollToPosition(1);
        }
        // Set the item transition time
        shop_picker.setItemTransitionTimeMillis(DiscreteScrollViewOptions.getTransitionTime());
        // Items away from the centre are drawn at 80% size.
        shop_picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
        adapter.setmOnItemClickLitener(new ShopCommodityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap rebuilds the list of commodity image paths from the stored bean and opens
                // the large-image dialog at the tapped position, with resultDate1 as prefix.
                List<String> list = new ArrayList<>();
                for (int i=0;i<shopDetailsBean.getDatas3().size();i++){
                    list.add(shopDetailsBean.getDatas3().get(i).getCommondityimage());
                }
//               跳转到查看大图页面
                PicShowDialog picShowDialog =new PicShowDialog(ShopDetailsActivity.this,list,position,resultDate1);
                picShowDialog.show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Attaching headView to the list adapter is the last step, after every header widget has
        // been filled.
        rvAdapter.addHeadView0(headView);
    }

    /**
     * Opens the map app at the shop's latitude and longitude, with its address as title and
     * content. If that app is not installed, a toast is shown and the market page for it is
     * opened.
     */
    private void tiaozhuan() {
        System.out.println(shopBean.get(0).getLongitude()+"shop_detashangchuan==========================onFail" + shopBean.get(0).getLatitude());
        if (AppUtils.isAvilible(ShopDetailsActivity.this, "com.baidu.BaiduMap")) {//这里填写目的包名来检测是否安装
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/marker?location=" +
                    shopBean.get(0).getLatitude()
                    + "," + shopBean.get(0).getLongitude() +
                    "&title=" + shopBean.get(0).getAddress() +
                    "&content=" + shopBean.get(0).getAddress() +
                    "&traffic=on"));

            ShopDetailsActivity.this.startActivity(intent);
        } else {
            Toast.makeText(ShopDetailsActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Opens a driving route in another map app through a fixed URI; no shop data goes into it.
     */
    private void tengxunMap() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=lat,long&policy=0&referer=appName"));
        startActivity(intent);
    }

    /**
     * Opens a third map app at a fixed place from a literal URI, not from shop data; if that app
     * is missing, only a toast is shown.
     */
    private void openGaoDeMap() {
        if (AppUtils.isAvilible(ShopDetailsActivity.this, "com.autonavi.minimap")) {//这里填写目的包名来检测是否安装
            Intent intent = null;
            try {
                intent = Intent.getIntent("androidamap://viewMap?sourceApplication=厦门通&poiname=百度奎科大厦&lat=40.047669&lon=116.313082&dev=0");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            startActivity(intent);
        } else {
            Toast.makeText(ShopDetailsActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Results from the share SDK's own screens are passed on to it so that shareListener gets its
     * callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Frees the share SDK's state for this page once the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
