/*
 * Runs the screen where a member builds a shared table order. It either starts a new order from a
 * business (tag "shop") or resumes an existing order by its id, then loads that business's
 * commodity categories into swipeable tabs. The category pages send add, reduce and image events
 * as local broadcasts. Each add or reduce becomes an OrderFoodChose POST, and the reply sets the
 * total price and the cart count. Replies arrive in onSucess keyed by request type: 0 is
 * categories, 6 is order state and 8 is a food change; a successful type 6 reply also calls
 * getData. The SPUtils flags "diancai" and "fangjian", along with fzjjcTag, addFriends and
 * isXiadan, decide which branches later replies and clicks take.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.FriendsHeadAdapter;
import activity.hand.com.handapplication.adapter.ReserverCateAdapter;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CommodityInfo;
import activity.hand.com.handapplication.bean.OrderMemberListRes;
import activity.hand.com.handapplication.bean.OrderMember_2;
import activity.hand.com.handapplication.bean.PickAndfoodTypePick;
import activity.hand.com.handapplication.bean.ResultsRoomInfoAndCommodity;
import activity.hand.com.handapplication.bean.ViewCommodityType;
import activity.hand.com.handapplication.bean.foodPick;
import activity.hand.com.handapplication.bean.foodTypePick;
import activity.hand.com.handapplication.bean.orderPick;
import activity.hand.com.handapplication.guideview.GuideView;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;
import activity.hand.com.handapplication.utils.LoadingDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HTTP listener and click listener, so every request and view click of this screen
 * goes through onSucess, onFail and onClick.
 */
public class ReserveActivity extends FragmentActivity implements OnRequestListener, View.OnClickListener {

    /**
     * Assigned in onCreate to the instance most recently created.
     */
    public static ReserveActivity instance = null;
    /**
     * Business id, read from the "bussid" extra on the shop path or the "businessinfoid" extra on
     * the resume path; it goes into the category request and is passed on to the room chooser and
     * to SubmitOrderActivity.
     */
    private String id;
    private TabLayout jobber_sliding_tabs;
    private ViewPager jobber_view_pager;
    /**
     * Category list from request 0; its size also sets how many ViewPager pages stay alive.
     */
    private List<ViewCommodityType> datas2;
    private String roomid;
    private String rname;
    private String rpeople;
    private String roomimg;
    private TextView room_name;
    private TextView room_xiaofei;
    private TextView message_count;
    private ImageView room_img;
    private ImageView bottom_gouwuche;
    private TextView zong_price;
    private TextView back_text;
    private TextView cart_count;
    private ImageView room_add;
    private ImageView group_msg;
    private RecyclerView recyclerView;
    private TextView xiadan;
    /**
     * Order id; on the shop path it stays null until the room chooser returns one under request
     * code 55.
     */
    private String oid;
    private ReserverCateAdapter allShopAdapter;
    /**
     * Food groups picked for this order, from a type 6 reply; they are flattened into Foods.
     */
    private List<foodTypePick> caiList;
    /**
     * Local item count: add raises it, reduce lowers it only while it is positive, and each type 6
     * reply resets it to the server's FoodCount.
     */
    private int count = 0;
    /**
     * Records whether the last change was "jia" or "jian" so that a failed type 8 reply can report
     * which way to undo it.
     */
    private String isjia;
    private String orderType;
    /**
     * 0 on the first load; set to 1 before reloads triggered by broadcasts or the cart. At 1, a
     * type 6 reply no longer appends members, and a type 0 reply no longer opens the room chooser.
     */
    private int fzjjcTag = 0;
    private ImageView show_img;
    private RelativeLayout show_details;
    private RelativeLayout reserver_rale;
    /**
     * "xianshi" when the current member may change the room and submit, "buxianshi" otherwise; it
     * gates the room row click and is passed to the cart screen.
     */
    private String isXiadan;
    private String imgUrl;
    /**
     * At 1, back closes the screen; any other value makes back hide show_details and reset this to
     * 1.
     */
    private int keyDownTag = 1;
    FriendsHeadAdapter headAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        instance = this;
        // Starts "diancai" at "null"; it becomes "nonull" once a room is chosen or an order is
        // resumed, and room_add checks for that value.
        SPUtils.setString("diancai", "null");
        // Translucent status bar is only requested on KitKat and later, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        inirt();


        // The "tag" extra selects the flow: "shop" starts a new order, and any other value resumes
        // the order named by "orderId".
        if (getIntent().getStringExtra("tag").equals("shop")) {
            SPUtils.setString("fangjian", "null");
            id = getIntent().getStringExtra("bussid");
            orderType = getIntent().getStringExtra("orderType");

            // Seeds the head row with only the current member, because no order and no other
            // members exist yet.
            OrderMemberListRes orderMemberListRes2 = new OrderMemberListRes();
            orderMemberListRes2.setID(SPUtils.getMemberInfo2().getId());
            orderMemberListRes2.setImageSmall(SPUtils.getMemberInfo2().getImagesmall());
            orderMemberListRes.add(orderMemberListRes2);
            setFriendsAdapter(orderMemberListRes);
            xiadan.setVisibility(View.VISIBLE);
            isXiadan = "xianshi";
            // The reply to this category request (type 0) opens the room chooser automatically,
            // because fzjjcTag is still 0.
            getData();

        } else {
            // Resume path: both flags become "nonull" so inviting is allowed at once, and the
            // loading dialog stays up until the type 6 reply closes it.
            SPUtils.setString("fangjian", "nonull");
            showLoading("");
            SPUtils.setString("diancai", "nonull");
            oid = getIntent().getStringExtra("orderId");
            id = getIntent().getStringExtra("businessinfoid");
            orderType = getIntent().getStringExtra("orderType");
            System.out.println("businessinfoidbusinessinfoid=========="+id);
            // Fetches the order state (type 6); that reply then loads the categories itself.
            getGoonData(oid);
        }

        // All three registrations attach the same receiver to different actions, so onReceive
        // tells the events apart by the extras they carry, not by their action.
        receiveAdDownload();
        receiveAdDownload2();
        receiveAdDownload3();


    }

    /**
     * Binds the views, sets this activity as click listener, lays the member heads out in a
     * horizontal row, and shows the first-run guide.
     */
    private void inirt() {
        reserver_rale = (RelativeLayout) findViewById(R.id.reserver_rale);
        reserver_rale.setOnClickListener(this);
        bottom_gouwuche = (ImageView) findViewById(R.id.bottom_gouwuche);
        zong_price = (TextView) findViewById(R.id.zong_price);
        message_count = (TextView) findViewById(R.id.message_count);
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("预定");
        cart_count = (TextView) findViewById(R.id.cart_count1);
        jobber_sliding_tabs = (TabLayout) findViewById(R.id.rjobber_sliding_tabs);
        jobber_view_pager = (ViewPager) findViewById(R.id.rjobber_view_pager);
        xiadan = (TextView) findViewById(R.id.xiadan);
        room_xiaofei = (TextView) findViewById(R.id.room_xiaofei);
        room_name = (TextView) findViewById(R.id.room_name);
        group_msg = (ImageView) findViewById(R.id.group_msg);
        room_add = (ImageView) findViewById(R.id.room_add);
        room_img = (ImageView) findViewById(R.id.room_img);
        recyclerView = (RecyclerView) findViewById(R.id.head_picker);
        show_img = (ImageView) findViewById(R.id.show_img);
        show_details = (RelativeLayout) findViewById(R.id.show_details);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0));
        group_msg.setOnClickListener(this);
        xiadan.setOnClickListener(this);
        back_text.setOnClickListener(this);
        bottom_gouwuche.setOnClickListener(this);
        room_add.setOnClickListener(this);
        show_details.setOnClickListener(this);
        // The guide shows only until "show1" holds "show"; showGuideView writes that value before
        // building anything.
        if (!SPUtils.getString("show1", "").equals("show")) {
            showGuideView();
        }
    }

    /**
     * Category request, type 0: a POST with the business id in the query string, answered in
     * onSucess.
     */
    private void getData() {


        HttpRequest.intance().getRequest(this, HTTP.POST, 0, "http://203.0.113.1:8081/api/Index/BusinessRoomsOrCommondity?businessid=" + id + "&order=kikGGVB982A", this);
    }

    /**
     * Subscribes the shared receiver to "Android.PRICE", the action that carries add, reduce and
     * big-image events.
     */
    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.PRICE");
        broadcastManager.registerReceiver(
                mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Commodity from the last add or reduce event; a failed type 8 reply sends its id back so the
     * page can revert that item.
     */
    private CommodityInfo product;

    /**
     * Applies equal left, right and bottom gaps and never a top gap; it is created with 0 here, so
     * it adds no space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

    /**
     * Needs datas2 and imgUrl from a type 0 reply. When a resumed order has picked foods, they are
     * passed to the adapter along with the categories; otherwise the adapter gets only categories.
     */
    private void setCate() {

        if (Foods != null && Foods.size() > 0) {

            allShopAdapter = new ReserverCateAdapter(getSupportFragmentManager(), datas2, imgUrl, istag, Foods);
        } else {
            allShopAdapter = new ReserverCateAdapter(getSupportFragmentManager(), datas2, imgUrl, istag);
        }
        // The limit equals the category count, so with 5 tabs every page stays alive wherever the
        // user swipes.
        jobber_view_pager.setOffscreenPageLimit(datas2.size());
        jobber_view_pager.setAdapter(allShopAdapter);
        // Ties the tab strip to the pager so there is one tab per adapter page, then selects the
        // first tab.
        jobber_sliding_tabs.setupWithViewPager(jobber_view_pager);
        jobber_view_pager.setCurrentItem(0);
    }

    /**
     * Only logs and closes the loading dialog; there is no retry, and the screen keeps whatever
     * values it already showed.
     */
    @Override
    public void onFail(int requestType, int code, String msg) {
        System.out.println("onFailonFailPOST_BUSINESS_ROOMPOST_BUSINESS_ROOM===" + msg);
        cancelLoading();

    }


    /**
     * getInstance returns one app-wide manager per process, so these three fields refer to the
     * same object.
     */
    LocalBroadcastManager broadcastManager;
    LocalBroadcastManager broadcastManager2;
    LocalBroadcastManager broadcastManager3;

    /**
     * The extra checks below are independent ifs, so one intent can run several blocks, for
     * example a quit event that also carries "name".
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Add and reduce events carry the CommodityInfo under "itemimg" and the direction
            // under "itemprice".
            if (intent.getSerializableExtra("itemimg") != null) {
                product = (CommodityInfo) intent.getSerializableExtra("itemimg");

                if (intent.getStringExtra("itemprice").equals("add")) {
                    //通知服务器加一
                    count = count + 1;
                    // Marks an increase so a rejection can be undone in the right direction.
                    isjia = "jia";
                    chooseFood(product.getId(), product.getPrice(), 1);

                } else if (intent.getStringExtra("itemprice").equals("reduce")) {
                    //通知服务器减一
                    if (count > 0) {
                        // A reduce at count 0 is dropped and no -1 request goes out, so with count
                        // 0 the count stays 0.
                        isjia = "jian";
                        count = count - 1;
                        chooseFood(product.getId(), product.getPrice(), -1);
                    }

                }
                isc = 0;
            }
            // A big-image event opens a viewer with the single image path; imgUrl is passed along
            // with it.
            if (intent.getStringExtra("bigImage") != null) {
                if (intent.getStringExtra("bigImage").equals("bigImage")) {

                    List<String> list = new ArrayList<>();
                    list.add(intent.getStringExtra("bigImageurl"));
                    new PicShowDialog(ReserveActivity.this, list, 0, imgUrl).show();

                }
            }

            // Membership events are acted on only when "oiderid" matches this screen's order.
            if (intent.getStringExtra("quit") != null) {
                if (intent.getStringExtra("oiderid").equals(oid)) {
                    // "quit" means a member left: totals come straight from the intent and that
                    // member's head is removed. Any other value makes the screen reload the whole
                    // order and rebuild members from the server.
                    if (intent.getStringExtra("quit").equals("quit")) {
                        if (intent.getStringExtra("price") != null) {
                            zong_price.setText("¥" + intent.getStringExtra("price"));
                        }

                        if (intent.getStringExtra("count") != null) {
                            cart_count.setText("" + intent.getStringExtra("count"));
                        }
                        // Removes only the first head whose id matches "memid", then stops.
                        for (int i = 0; i < orderMemberListRes.size(); i++) {
                            if (orderMemberListRes.get(i).getID().equals(intent.getStringExtra("memid"))) {
                                orderMemberListRes.remove(i);
                                break;
                            }
                        }

                        setFriendsAdapter(orderMemberListRes);
                        System.out.println("yonghutuichu===============");
                    } else {
                        System.out.println("jiarujiaru===============");
                        if (orderMemberListRes != null) {
                            orderMemberListRes.clear();
                        }
                        fzjjcTag = 1;
                        // Set to 3 so the type 6 reply clears the member list and refills it from
                        // the server; nothing resets it, so every later reload does the same.
                        addFriends = 3;
                        getGoonData(oid);
                    }

                    Toast toast = Toast.makeText(ReserveActivity.this, intent.getStringExtra("name"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }
            }

            // Status events for this order: with "roomid" the room changed and the order is
            // reloaded; without it, the text decides the "diancai" flag and may carry new totals.
            if (intent.getStringExtra("name") != null) {
                if (intent.getStringExtra("oiderid").equals(oid)) {

                    if (intent.getStringExtra("roomid") != null) {
                        Toast toast = Toast.makeText(ReserveActivity.this, intent.getStringExtra("name"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();

                        fzjjcTag = 1;
                        getGoonData(oid);
                    } else {
                        // Text containing 开启 sets "diancai" to "nonull"; text containing 关闭 sets
                        // it to "wancheng", which stops room_add from opening the invite screen.
                        if (intent.getStringExtra("name").contains("开启")) {
                            SPUtils.setString("diancai", "nonull");
                        } else if (intent.getStringExtra("name").contains("关闭")) {
                            SPUtils.setString("diancai", "wancheng");
                        }
                        Toast toast = Toast.makeText(ReserveActivity.this, intent.getStringExtra("name"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        // Reloads only when the event concerns the member using this screen.
                        if (intent.getStringExtra("memid") != null && SPUtils.getMemberInfo2().getId().equals(intent.getStringExtra("memid"))) {
                            fzjjcTag = 1;
                            getGoonData(oid);
                        }

                        if (intent.getStringExtra("price") != null) {

                            zong_price.setText("¥" + intent.getStringExtra("price"));
                        }


                        if (intent.getStringExtra("count") != null) {

                            cart_count.setText("" + intent.getStringExtra("count"));
                        }


                    }
                }

            }

            // A positive unread count shows the badge; opening the group chat hides it again.
            if (intent.getStringExtra("groupmessage") != null) {
                if (Integer.parseInt(intent.getStringExtra("groupmessage")) > 0) {
                    message_count.setVisibility(View.VISIBLE);
                }
            }


        }
    };


    /**
     * Every food picked in the order, flattened from all groups of the last type 6 reply; it is
     * cleared before each refill.
     */
    List<foodPick> Foods = new ArrayList<>();
    private int addFriends = 0;
    /**
     * Only ever holds "louzhu" here, so the submit click never fails this check.
     */
    private String islouzhu = "louzhu";
    /**
     * Passed to the category adapter with every rebuild.
     */
    private String istag = "true";


    /**
     * Handles three child screens: 55 is the room chooser, 63 is the cart and 35 is friend
     * invites.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 55:
                // A chosen room supplies the order id, room details and chat group id. Both flags
                // become "nonull" so inviting and picking food are allowed.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        oid = data.getStringExtra("orderId");
                        rname = data.getStringExtra("rname");
                        rpeople = data.getStringExtra("rpeople");
                        room_name.setText(rname);
                        // Shows the people count returned with the room, e.g. "6" becomes "6人/每桌".
                        room_xiaofei.setText(rpeople + "人/每桌");
                        roomid = data.getStringExtra("roomid");
                        roomimg = data.getStringExtra("roomimg");
                        group_id = data.getStringExtra("group_id");
                        Glide.with(ReserveActivity.this).load(roomimg).into(room_img);
                        System.out.println("roomimgroomimgroomimgroomimgroomimgroomimg===" + roomimg);
                        SPUtils.setString("diancai", "nonull");
                        SPUtils.setString("fangjian", "nonull");
                        istag = "true";
                    }

                }
                break;

            case 63:
                // The cart returns "jj" = "jiajiancai" when items changed there, and that triggers
                // a reload of the order.
                if (null != data && data.getStringExtra("jj").equals("jiajiancai")) {
                    fzjjcTag = 1;
                    getGoonData(oid);
                }

                break;
            case 35:

                if (data != null) {
                    // Invited friends are appended after the heads already shown, and the row is
                    // rebuilt.
                    List<OrderMemberListRes> friendsList = (List<OrderMemberListRes>) data.getSerializableExtra("friendsList");
                    System.out.println("orderMemberListResorderMemberListRes===" + friendsList.size());
                    for (int i = 0; i < friendsList.size(); i++) {
                        orderMemberListRes.add(friendsList.get(i));
                    }

                    setFriendsAdapter(orderMemberListRes);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back is consumed here (returns true); any other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyDownTag == 1) {
                finish();
            } else {
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Copies each member's id and small image into OrderMember_2 entries, then builds a new
     * adapter each call using the "port" value from SPUtils.
     */
    private void setFriendsAdapter(List<OrderMemberListRes> orderMemberListRes) {
        List<OrderMember_2> heads = new ArrayList<>();
        for (OrderMemberListRes member : orderMemberListRes) {
            OrderMember_2 head = new OrderMember_2();
            head.setId(member.getID());
            head.setImage(member.getImageSmall());
            heads.add(head);
        }
        headAdapter = new FriendsHeadAdapter(this, heads, SPUtils.getString(this, "port", ""));
        recyclerView.setAdapter(headAdapter);
    }

    /**
     * Chat group id, from the room chooser or a type 6 reply; it is parsed to a long tribe id when
     * the chat opens.
     */
    private String group_id;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reserver_rale:

                // Only a member allowed to order can change the room; the result returns under
                // code 55.
                if (isXiadan.equals("xianshi")) {
                    Intent intent = new Intent(ReserveActivity.this, ChooseRoomActivity.class);
                    intent.putExtra("busid", id);
                    intent.putExtra("order", "bus");
                    intent.putExtra("orderID", oid);
                    intent.putExtra("orderType", orderType);
                    startActivityForResult(intent, 55);
                }
                break;
            case R.id.group_msg:
                // Chat opens only after a group id is known; the current member id selects the IM
                // kit instance.
                if (group_id != null) {
                    message_count.setVisibility(View.GONE);
                    long tribeId = Long.valueOf(group_id);
                    String userId = SPUtils.getMemberInfo(ReserveActivity.this).getId();
                    YWIMKit mIMKit = null;
                    mIMKit = YWAPI.getIMKitInstance(userId, "YOUR_APP_KEY");
                    Intent intent = mIMKit.getTribeChattingActivityIntent(tribeId);
                    startActivity(intent);
                }
                break;
            case R.id.xiadan:

                // Submitting needs a chosen room and a cart count above zero, e.g. cart text "0"
                // shows the choose-food toast, and an unset roomid shows the choose-room toast.
                if (islouzhu.equals("louzhu")) {
                    if (roomid != null) {


                        // The count is read back from the TextView, so it reflects the last type 6
                        // or type 8 reply or quit/status broadcast, not the local count field.
                        if (Integer.parseInt(cart_count.getText().toString().trim()) > 0) {
                            Intent intent = new Intent(this, SubmitOrderActivity.class);
                            intent.putExtra("oid", oid);
                            intent.putExtra("roomid", roomid);
                            intent.putExtra("businessid", id);
                            startActivity(intent);

                        } else {
                            Toast.makeText(ReserveActivity.this, "请先选择菜品", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(ReserveActivity.this, "请先选择房间", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.card_back_text:
                finish();

                break;

            case R.id.room_add:
                // Inviting needs a room and "diancai" set to "nonull"; with any other flag value
                // the click does nothing.
                if (roomid != null) {
                    if (SPUtils.getString("diancai", "").equals("nonull")) {
                        Intent intent = new Intent(ReserveActivity.this, InvitationFriendsActivity.class);
                        intent.putExtra("oid", oid);
                        intent.putExtra("GroupID", group_id);
                        startActivityForResult(intent, 35);

                    }

                } else {
                    Toast.makeText(ReserveActivity.this, "请先选择房间", Toast.LENGTH_SHORT).show();
                }

                break;
            //用户菜单分组页面
            case R.id.bottom_gouwuche:
                // The cart returns under code 63 and receives isXiadan so it can apply the same
                // permission.
                Intent intent = new Intent(ReserveActivity.this, RoomShoppingCartActivity.class);
                intent.putExtra("oid", oid);
                intent.putExtra("isXiadan", isXiadan);
                startActivityForResult(intent, 63);
                break;

            case R.id.show_details:
                show_details.setVisibility(View.GONE);
                keyDownTag = 1;
                break;

        }
    }

    private void receiveAdDownload2() {
        // Same manager and receiver, now also listening on "diancai" for membership and status
        // events.
        broadcastManager2 = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("diancai");
        broadcastManager2.registerReceiver(
                mAdDownLoadReceiver, intentFilter2);
    }

    private void receiveAdDownload3() {
        // Adds "groupmessage" events, which carry the unread chat count.
        broadcastManager3 = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("groupmessage");
        broadcastManager3.registerReceiver(
                mAdDownLoadReceiver, intentFilter3);
    }

    /**
     * Unregisters the receiver from all three actions and resets both flags to "null" so the next
     * order screen starts clean.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        broadcastManager2.unregisterReceiver(mAdDownLoadReceiver);
        broadcastManager3.unregisterReceiver(mAdDownLoadReceiver);
        SPUtils.setString("diancai", "null");
        SPUtils.setString("fangjian", "null");
    }

    /**
     * Sets the parameters on the shared HttpRequest, then POSTs as type 8. The count parameter is
     * +1 or -1 and hides the field of the same name; the price goes out as text, e.g. 12.5 becomes
     * "12.5".
     */
    private void chooseFood(String fid, double price, int count) {

        HttpRequest.intance().setParameter("OrderInfoID", oid);
        HttpRequest.intance().setParameter("BusinessCommodityInfoID", fid);
        HttpRequest.intance().setParameter("MemberID", SPUtils.getMemberInfo2().getId());
        HttpRequest.intance().setParameter("RetailPrice", price + "");
        HttpRequest.intance().setParameter("Number", count + "");
        HttpRequest.intance().getRequest(this, HTTP.POST, 8, "http://203.0.113.1:8081/api/Order/OrderFoodChose", this);

    }

    private List<OrderMemberListRes> orderMemberListRes = new ArrayList<>();
    private int isc = 0;

    /**
     * Dispatches each reply by its request type; the three blocks are separate ifs, and a request
     * type other than 0, 6 or 8 is ignored.
     */
    @Override
    public void onSucess(int requestType, int code, String json) {
        if (requestType == 6) {
            System.out.println("jjjjjjjjjjjjjjjjj===" + json);
            PickAndfoodTypePick pickAndfoodTypePick = JSON.parseObject(json, PickAndfoodTypePick.class);
            if (pickAndfoodTypePick.getResultCode() == 0) {
                caiList = pickAndfoodTypePick.getDatas2();
                // The first Datas1 entry is the order; only its owner, matched by MemberInfoId,
                // sees the submit button and may change the room.
                orderPick pickList = pickAndfoodTypePick.getDatas1().get(0);
                if (pickList.getMemberInfoId().equals(SPUtils.getMemberInfo2().getId())) {
                    xiadan.setVisibility(View.VISIBLE);
                    isXiadan = "xianshi";
                } else {
                    xiadan.setVisibility(View.GONE);
                    isXiadan = "buxianshi";
                }
                // Flattens every group's foods into one list, e.g. groups of 2 and 3 foods give 5
                // entries.
                Foods.clear();
                for (int i = 0; i < caiList.size(); i++) {
                    for (int j = 0; j < caiList.get(i).getFoods().size(); j++) {
                        Foods.add(caiList.get(i).getFoods().get(j));
                    }

                }
                // Reloads the categories so the pages are rebuilt with the fresh Foods; the reply
                // comes later as type 0.
                getData();
                // Only the first load appends members from the order; reloads leave the list to
                // the addFriends block or to broadcasts.
                if (fzjjcTag == 0) {

                    for (int j = 0; j < pickAndfoodTypePick.getDatas1().get(0).getMembers().size(); j++) {
                        OrderMemberListRes orderMemberListRes2 = new OrderMemberListRes();
                        orderMemberListRes2.setID(pickAndfoodTypePick.getDatas1().get(0).getMembers().get(j).getID());
                        orderMemberListRes2.setImageSmall(pickAndfoodTypePick.getDatas1().get(0).getMembers().get(j).getImageSmall());
                        orderMemberListRes.add(orderMemberListRes2);
                    }
                    setFriendsAdapter(orderMemberListRes);
                }

                if (addFriends == 3) {
                    if (orderMemberListRes != null) {
                        orderMemberListRes.clear();
                    }
                    for (int j = 0; j < pickAndfoodTypePick.getDatas1().get(0).getMembers().size(); j++) {
                        OrderMemberListRes orderMemberListRes2 = new OrderMemberListRes();
                        orderMemberListRes2.setID(pickAndfoodTypePick.getDatas1().get(0).getMembers().get(j).getID());
                        orderMemberListRes2.setImageSmall(pickAndfoodTypePick.getDatas1().get(0).getMembers().get(j).getImageSmall());
                        orderMemberListRes.add(orderMemberListRes2);
                    }
                    setFriendsAdapter(orderMemberListRes);
                }
                cancelLoading();
                roomid = pickAndfoodTypePick.getDatas1().get(0).getRoomID();
                group_id = pickAndfoodTypePick.getDatas1().get(0).getGroupId();
                // Syncs the local count with the server so later reduce checks use the real
                // number.
                count = pickAndfoodTypePick.getDatas1().get(0).getFoodCount();


                room_name.setText(pickAndfoodTypePick.getDatas1().get(0).getRoomNumber());
                room_xiaofei.setText(pickAndfoodTypePick.getDatas1().get(0).getPeopleNumber() + "人/每桌");
                cart_count.setText("" + pickAndfoodTypePick.getDatas1().get(0).getFoodCount());
                zong_price.setText("¥" + pickAndfoodTypePick.getDatas1().get(0).getTotal());


                // The room image URL is the ResultDate1 prefix followed by the order's
                // RoomImageSmall path.
                Glide.with(ReserveActivity.this).load(pickAndfoodTypePick.getResultDate1() + pickAndfoodTypePick.getDatas1().get(0).getRoomImageSmall()).into(room_img);


            } else {
                cancelLoading();
                Toast.makeText(ReserveActivity.this, pickAndfoodTypePick.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestType == 8) {
            System.out.println("dddddddddddddddddddd===" + json);
            BaseResult baseResult = JSON.parseObject(json, BaseResult.class);
            if (baseResult.getResultCode() == 0) {
                zong_price.setText("¥" + baseResult.getResultDate2());
                cart_count.setText("" + baseResult.getResultDate1());
            } else {
                // A failed change sets "diancai" to "null", which blocks inviting, except when the
                // message is one of the two item-specific texts. In every failure case the page is
                // told which product to undo and in which direction.
                if (!baseResult.getResultMessage().equals("菜品已下架") && !baseResult.getResultMessage().equals("该菜品已被取消")) {
                    SPUtils.setString("diancai", "null");
                }
                Intent intent = new Intent("Android.reduce");
                intent.putExtra("product", product.getId());
                intent.putExtra("isjia", isjia);
                LocalBroadcastManager.getInstance(ReserveActivity.this).sendBroadcast(intent);
                Toast.makeText(ReserveActivity.this, baseResult.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }

        }

        // Category reply: stores the categories and the image prefix, then rebuilds the tabs.
        if (requestType == 0) {
            System.out.println("POST_BUSINESS_ROOMPOST_BUSINESS_ROOM===" + json);
            ResultsRoomInfoAndCommodity baseResult = JSON.parseObject(json, ResultsRoomInfoAndCommodity.class);
            if (baseResult.getResultCode() == 0 && baseResult != null) {
                datas2 = baseResult.getDatas2();

                System.out.println("POST_BUSINESS_ROOMPOST_BUSINESS_ROOMdatasssss===" + datas2.toString());
                imgUrl = baseResult.getResultDate2();
                setCate();
                // On the shop path's first load, the room chooser opens by itself because no room
                // or order exists yet.
                if (getIntent().getStringExtra("tag").equals("shop")) {
                    if (fzjjcTag == 0) {
                        Intent intent = new Intent(ReserveActivity.this, ChooseRoomActivity.class);
                        intent.putExtra("busid", id);
                        intent.putExtra("order", "bus");
                        intent.putExtra("orderID", oid);
                        intent.putExtra("orderType", orderType);
                        startActivityForResult(intent, 55);
                    }


                }
            }
        }


    }

    /**
     * Order-state request, type 6: a GET with the order id and the current member id, answered in
     * onSucess.
     */
    private void getGoonData(String orderId) {
        HttpRequest.intance().setParameter("orderId", orderId);
        HttpRequest.intance().setParameter("memberId", SPUtils.getMemberInfo2().getId());
        HttpRequest.intance().getRequest(this, HTTP.GET, 6, "http://203.0.113.1:8081/api/Order/OrderPickInit", this);
    }

    /**
     * Chains three spotlight steps: the room image, then the invite button, then the cart. Each
     * click hides the current step and shows the next one, and the last click only hides.
     */
    public void showGuideView() {
        SPUtils.setString("show1", "show");
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.gui1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.gui2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.drawable.gui3);


        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imageView2.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imageView3.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        mTvGuideView = GuideView.Builder.newInstance(this)
                .setTargetView(room_img)
                .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setCustomGuideView(imageView)
                .setShape(GuideView.TargetViewShape.CIRCULAR)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mTvGuideView.hide();
                        mBtnGuideView.show();
                    }
                })
                .build();

        mBtnGuideView = GuideView.Builder.newInstance(this)
                .setTargetView(room_add)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setCustomGuideView(imageView2)
                .setShape(GuideView.TargetViewShape.CIRCULAR)
                .setOvalParameter(10, 5, 10, 5)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mBtnGuideView.hide();
                        mIvGuideView.show();
                    }
                })
                .build();


        mIvGuideView = GuideView.Builder.newInstance(this)
                .setTargetView(bottom_gouwuche)
                .setDirction(GuideView.Direction.RIGHT_TOP)
                .setCustomGuideView(imageView3)
                .setShape(GuideView.TargetViewShape.CIRCULAR)
                .setRoundRecTParameter(30, 30)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mIvGuideView.hide();
                    }
                })
                .build();
        // Only the first step is shown here; the click callbacks reveal the rest, which is why all
        // three are built before this call.
        mTvGuideView.show();
    }

    private GuideView mTvGuideView;
    private GuideView mIvGuideView;
    private GuideView mBtnGuideView;
    private LoadingDialog loadDialog;


    /**
     * Dropping the reference makes the next showLoading create a new dialog; calling this when no
     * dialog exists does nothing.
     */
    public void cancelLoading() {
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    /**
     * Reuses an open dialog and only changes its text, so repeated calls never stack dialogs.
     */
    public void showLoading(String title) {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this, title);
        } else {
            loadDialog.setText(title);
        }

        // A default ColorDrawable has no color, so the window behind the dialog's content is
        // transparent.
        loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadDialog.show();
    }


}
