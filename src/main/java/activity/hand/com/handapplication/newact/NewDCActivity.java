package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.activity.NewInvitationActivity;
import activity.hand.com.handapplication.activity.RegisterActivity;
import activity.hand.com.handapplication.adapter.CartListAdapter;
import activity.hand.com.handapplication.adapter.DcFriendsGridAdapter;
import activity.hand.com.handapplication.adapter.FriendsHeadAdapter;
import activity.hand.com.handapplication.adapter.NewYouhuiAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BusinessDiscount_2;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;
import activity.hand.com.handapplication.bean.BusinessFood_2;
import activity.hand.com.handapplication.bean.CartFood_2;
import activity.hand.com.handapplication.bean.CollectionResultOfCartFood_2;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderMember_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderAddRes_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.OrderAdd_2;
import activity.hand.com.handapplication.bean.OrderInitRes_2;
import activity.hand.com.handapplication.bean.OrderMember_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.test.LeftMenuAdapter;
import activity.hand.com.handapplication.test.RightDishAdapter;
import activity.hand.com.handapplication.test.ShopCart;
import activity.hand.com.handapplication.test.ShopCartImp;
import activity.hand.com.handapplication.ui.XCRecyclerView;
import activity.hand.com.handapplication.ui.photolook.PicShowDialog;
import activity.hand.com.handapplication.utils.NotificationsUtils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordering screen for one shop. It loads the shop menu, adds and removes dishes in a shared order,
 * and keeps the member list, cart and sticky category header in step with server replies and local
 * broadcasts. All server replies arrive in onSucess and are told apart only by the request id
 * passed to getRequest, so each id must stay unique per kind of call.
 */
public class NewDCActivity extends BaseActivity implements OnRequestListener, LeftMenuAdapter.onItemSelectedListener, ShopCartImp, View.OnClickListener {

    /**
     * Set in processLogic to the running screen, so other code can reach it without a reference.
     */
    public static NewDCActivity instance;

    private ImageView iv_image, wifi, tingche, huiyi, yuding, down, dc_yinying, dc_add;
    private TextView shoudan, youhui_count, card_back_back, card_back_title, price_one, tv_name, renjun_price, cart_shop_name;
    private TextView shopping_cart_total_tv, shopping_cart_total_num, clear_text, message_count;
    private TextView headerView, text_xiadan;
    private RelativeLayout rela_gouwu, rela_gouwu2, dc_isshow, mainLayout, rela_youhui, dc_hyrela;
    private ListView youhui_list, cart_list;
    private GridView friends_grid;
    private RecyclerView dc_picker;
    private View view, mFooterView;
    private LinearLayout headerLayout;
    private ImageView img_shoudan, shoppingCartView, group_msg;
    private XCRecyclerView leftMenu, rightMenu;
    private RightDishAdapter rightAdapter;
    private LeftMenuAdapter leftAdapter;
    private BusinessFoodClassify_2 headMenu;
    CartListAdapter cartListAdapter;
    private DcFriendsGridAdapter adapter;
    private FriendsHeadAdapter headAdapter;
    private String shop_id, shop_imgUrl, mem_imgUrl, cai_imgUrl;

    private List<BusinessFoodClassify_2> dishMenuList;
    private ShopCart shopCart;
    private NewYouhuiAdapter youhuiAdapter;
    private OrderAdd_2 shujuAdd;
    private String GroupId;

    LocalBroadcastManager broadcastManager;
    /**
     * Listens on the local "Android.NEWDCPRICE" action. Image requests are handled for any order.
     * Every other event is applied only when its "oid" extra matches the current order, so events
     * for other orders are dropped.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("temptemptemptemptemptemoidoidoidoidoidoidoidoid=========" + oid);
            // A "bigImage" event opens a one-picture viewer on the given URL, using cai_imgUrl as
            // the base.
            if (intent.getStringExtra("bigImage") != null && intent.getStringExtra("bigImage").equals("bigImage")) {
                List<String> pathList = new ArrayList<>();
                pathList.add(intent.getStringExtra("bigImageurl"));
                new PicShowDialog(NewDCActivity.this, pathList, 0, cai_imgUrl).show();
            }
            // Events are ignored until oid holds the order id, because an empty oid never equals a
            // real id.
            if (intent.getStringExtra("oid") != null && intent.getStringExtra("oid").equals(oid)) {

                // Shows an optional server-supplied text near the top of the screen before the
                // event is handled.
                if (intent.getStringExtra("message") != null && !TextUtils.isEmpty(intent.getStringExtra("message"))) {
                    Toast toast5 = Toast.makeText(NewDCActivity.this, intent.getStringExtra("message"), Toast.LENGTH_SHORT);
                    toast5.setGravity(Gravity.TOP, 0, 50);  //定位出现的位置
                    toast5.show();
                }
                System.out.println("OrderMemberInviteOrderMemberInvite=========" + intent.getStringExtra("tag"));
                // The "tag" extra must be present here: a switch on a null String throws.
                switch (intent.getStringExtra("tag")) {
                    case "OrderMemberInvite":
                        System.out.println("OrderMemberInviteOrderMemberInvite=========");
                        // A member joined. Reset hyTag and reload both member views: the header
                        // row and the grid.
                        hyTag = 0;
                        getHaoyouData();
                        getHaoyouGridData();
                        break;
                    case "OrderFoodPick":
                        // Someone changed the cart. The count and price come straight from the
                        // broadcast, so the badge updates before the cart reload returns.
                        shopping_cart_total_num.setVisibility(View.VISIBLE);
                        shopping_cart_total_num.setText(intent.getStringExtra("count"));
                        shopping_cart_total_tv.setText("\u00A5 " + intent.getStringExtra("price"));
                        System.out.println("isaddisaddisaddisadd========" + intent.getStringExtra("count"));
                        // "isadd" of "-1" marks a removal. Only when the current member removed
                        // the dish is the local menu count lowered, because this member's adds and
                        // removals are counted locally elsewhere.
                        if (intent.getStringExtra("isadd").equals("-1")) {
                            String cd = intent.getStringExtra("cd");
                            if (intent.getStringExtra("mid") != null && intent.getStringExtra("mid").equals(SPUtils.getMemberInfo2().getId())) {
                                shauXinList(cd);
                            }

                        }
                        // The cart list is always reloaded, whoever made the change.
                        getCartData();

                        break;
                    case "OrderQuit":

                        // A member left. Totals are taken from the event and both member views are
                        // reloaded.
                        hyTag = 0;
                        shopping_cart_total_num.setVisibility(View.VISIBLE);
                        shopping_cart_total_num.setText(intent.getStringExtra("count"));
                        shopping_cart_total_tv.setText("\u00A5 " + intent.getStringExtra("price"));
                        getHaoyouData();
                        getHaoyouGridData();
                        break;

                }

            }
        }
    };

    /**
     * downTag and cartTag are 0/1 toggles for the discount list and the cart panel. leftClickType
     * is true from a left-menu tap until the scroll it causes settles.
     */
    private int downTag = 0, cartTag = 0;
    private boolean leftClickType = false;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void add(View view, int position, BusinessFood_2 cai) {

        // No stored member means not logged in, so go to the registration screen instead.
        if (SPUtils.getMemberInfo2() != null) {
            //判断通知权限是否打开
            if (NotificationsUtils.isNotificationEnabled(NewDCActivity.this)) {
                this.caiPostion = position;
                caiId = cai.getId();
                isj = 0;
                System.out.println("adddddddddddddd======" + cai.getPrice());
                addCai(cai, 1);
            } else {
                isNotifi();
            }
        } else {

            login();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void remove(View view, int position, BusinessFood_2 cai) {
        if (NotificationsUtils.isNotificationEnabled(NewDCActivity.this)) {
            showLoading("");
            this.caiPostion = position;
            isj = 1;
            addCai(cai, -1);

        } else {
            isNotifi();
        }

    }

    private List<BusinessFoodClassify_2> newfoodclassify = new ArrayList<>();
    /**
     * Discount icons indexed by the discount id from the server (see initYouHui). Valid ids are 0
     * to 5; a larger id would index past the end.
     */
    private int[] youimgs = new int[]{
            R.drawable.dc_shoudan,
            R.drawable.manjian,
            R.drawable.dc_shoudan,
            R.drawable.quanchang,
            R.drawable.bufen,
            R.drawable.xianshi};

    /**
     * Empty means no order exists yet. Many actions check this and prompt the user to create an
     * order first.
     */
    private String oid = "";//订单id
    private List<OrderMember_2> orderMemberListRes = new ArrayList<>();

    /**
     * Request 4 loads the order members into the horizontal head row.
     */
    private void getHaoyouData() {

        // Parameters go onto the shared HttpRequest right before the call that sends them, so this
        // order must be kept.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 4,
                "http://203.0.113.10:8081/api/Order2/Members", NewDCActivity.this);

    }

    /**
     * Same endpoint as getHaoyouData, but id 40 routes the reply to the grid adapter instead of
     * the head row.
     */
    private void getHaoyouGridData() {

        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 40,
                "http://203.0.113.10:8081/api/Order2/Members", NewDCActivity.this);

    }

    /**
     * Request 0 loads the shop, menu, discounts and, when oid is set, the order state. The reply
     * builds most of the screen in setView.
     */
    private void getData(String shop_id) {

        HttpRequest.intance().setParameter("BusinessId", shop_id);
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 0,
                "http://203.0.113.10:8081/api/Order2/Init", NewDCActivity.this);

    }

    /**
     * Request 3 fetches the cart of the current order. The reply rebuilds the cart list.
     */
    private void getCartData() {

        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 3,
                "http://203.0.113.10:8081/api/Order2/Cart", NewDCActivity.this);

    }

    private int caiPostion;

    /**
     * Removes one unit (amount -1) of a cart line picked by member mid. Request 7 reloads the cart
     * when the server reports result code 0.
     */
    private void cartRomove(String mid, String cid, BigDecimal price) {

        final OrderAdd_2 shaxin = new OrderAdd_2();
        shaxin.setId(oid);
        shaxin.setBusinessinfoid(shop_id);
        shaxin.setBusinesscommodityinfopicker(mid);
        shaxin.setBusinesscommodityinfoid(cid);
        shaxin.setRetailprice(price);
        shaxin.setAmount(-1);
        HttpRequest.intance().setObject(shaxin);
        HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 7,
                "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);

    }

    /**
     * newTag records which create flow started: 0 is an empty order (ageinNew), 1 is an order
     * started by adding a dish (ageinNewCai). It picks the retry when the server answers code 3.
     * isQunzhu is 1 only when the current member is the order owner.
     */
    private int hyTag = 0, newTag = 0;
    private String caiId, linshiId;
    private BigDecimal linshiJiage;
    private int isQunzhu = 0, isj = 0;

    /**
     * Adds or removes i units of a dish. With no order yet, it asks the user to confirm and sends
     * a create-with-dish request (id 5). Otherwise it changes the existing order (id 2).
     */
    private void addCai(final BusinessFood_2 menu, final int i) {

        if (SPUtils.getMemberInfo2() != null) {
            if (TextUtils.isEmpty(oid)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                builder.setTitle("提示").setMessage("是否创建新订单？")
                        .setPositiveButton("创建", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                showLoading("");
                                newTag = 1;
                                // The dish id and price are kept so ageinNewCai can resend the
                                // same dish if the server asks to confirm.
                                linshiId = menu.getId();
                                linshiJiage = menu.getPrice();
                                final OrderAdd_2 newAge = new OrderAdd_2();
                                newAge.setBusinessinfoid(shop_id);
                                // The first attempt sends confirm = false. The server can answer
                                // with code 3 to ask for confirmation, and the retry sends true.
                                newAge.setConfirm(false);
                                newAge.setBusinesscommodityinfopicker(SPUtils.getMemberInfo2().getId());
                                newAge.setBusinesscommodityinfoid(menu.getId());
                                newAge.setRetailprice(menu.getPrice());
                                newAge.setAmount(i);
                                newAge.setType("1");
                                HttpRequest.intance().setObject(newAge);
                                HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 5,
                                        "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();

            } else {

                showLoading("");
                final OrderAdd_2 shaxin = new OrderAdd_2();
                shaxin.setId(oid);
                shaxin.setBusinessinfoid(shop_id);
                shaxin.setBusinesscommodityinfopicker(SPUtils.getMemberInfo2().getId());
                shaxin.setBusinesscommodityinfoid(menu.getId());
                shaxin.setRetailprice(menu.getPrice());
                shaxin.setAmount(i);
                HttpRequest.intance().setObject(shaxin);
                HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 2,
                        "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);
            }

        } else {
            // Without a login no request is sent, and any loading shown by remove is dismissed.
            Toast.makeText(NewDCActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            cancelLoading();
        }
    }

    /**
     * Confirmed resend of an empty-order creation, after the user accepts the code 3 prompt. It
     * reuses request id 1 so the same handler runs.
     */
    private void ageinNew() {

        shujuAdd = new OrderAdd_2();
        shujuAdd.setBusinessinfoid(shop_id);
        shujuAdd.setConfirm(true);
        shujuAdd.setMemberid(SPUtils.getMemberInfo2().getId());
        shujuAdd.setType("1");
        HttpRequest.intance().setObject(shujuAdd);
        HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 1,
                "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);
    }

    /**
     * Confirmed resend of a create-with-dish request. It always sends amount 1 and reuses id 5.
     * oid is still empty at this point, so it sets an empty id.
     */
    private void ageinNewCai() {

        OrderAdd_2 caiAdd = new OrderAdd_2();
        caiAdd.setBusinessinfoid(shop_id);
        caiAdd.setConfirm(true);
        caiAdd.setBusinesscommodityinfopicker(SPUtils.getMemberInfo2().getId());
        caiAdd.setBusinesscommodityinfoid(linshiId);
        caiAdd.setRetailprice(linshiJiage);
        caiAdd.setAmount(1);
        caiAdd.setId(oid);
        caiAdd.setType("1");
        HttpRequest.intance().setObject(caiAdd);
        HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 5,
                "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);
    }


    @Override
    public void onSucess(final int requestId, int resultCode, final String json) {

        if (requestId == 9) {
            System.out.println("denglu11111111=========================" + json);
        }
        if (requestId == 7) {
            System.out.println("群主购车从减菜222222222==============" + json);
            ObjectResultOfOrderAddRes_2 res = JSON.parseObject(json, ObjectResultOfOrderAddRes_2.class);
            if (res.getResultCode() == 0) {

                getCartData();
            }


        }
        if (requestId == 5) {
            cancelLoading();
            System.out.println("55555555555==============" + json);
            ObjectResultOfOrderAddRes_2 res = JSON.parseObject(json, ObjectResultOfOrderAddRes_2.class);
            if (res.getResultCode() == 0) {
                // A new order now exists, so later adds go through request 2 with this oid, and
                // broadcasts for it are accepted.
                oid = res.getData().getId();
                GroupId = res.getData().getGroupId();
                group_msg.setVisibility(View.VISIBLE);
                cancelLoading();
                // Raise the local count only for an add. isj is 0 on this path, because the create
                // dialog is reached only from add.
                if (isj == 0) {
                    jiacaiList(caiId);
                }
                // The order's group chat exists only when the server returns a GroupId, so the
                // unread listener is attached only then.
                if (!TextUtils.isEmpty(GroupId) && GroupId != null) {
                    setMsgListener();
                }

            } else if (res.getResultCode() == 3) {
                cancelLoading();
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                builder.setTitle("提示").setMessage("您有参与的订单正在进行中，是否继续开单？")
                        .setPositiveButton("继续开单", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (newTag == 0) {
                                    ageinNew();
                                } else {
                                    ageinNewCai();
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();

            } else if (res.getResultCode() == 2) {
                cancelLoading();
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                builder.setTitle("提示").setMessage("您有未完成订单,不能继续新建订单")
                        .setPositiveButton("去完成", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                Intent intent = new Intent(NewDCActivity.this, MyOrderActivity.class);
                                startActivity(intent);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();

            } else {
                cancelLoading();
                Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }


        }


        if (requestId == 4) {
            System.out.println("haoyou==================" + json);
            CollectionResultOfOrderMember_2 res = JSON.parseObject(json, CollectionResultOfOrderMember_2.class);
            if (res.getResultCode() == 0) {
                // resultDate1 is the image base URL that the adapter uses for member avatars.
                setFriendsAdapter(res.getDatas(), res.getResultDate1());
            }
        }
        if (requestId == 40) {
            System.out.println("haoyougggg==================" + json);
            CollectionResultOfOrderMember_2 res = JSON.parseObject(json, CollectionResultOfOrderMember_2.class);
            if (res.getResultCode() == 0) {
                setFriendsGridAdapter(res.getDatas(), res.getResultDate1());
            }
        }

        if (requestId == 3) {
            System.out.println("jiacai==============");
            CollectionResultOfCartFood_2 res = JSON.parseObject(json, CollectionResultOfCartFood_2.class);
            if (res.getResultCode() == 0) {
                // The cart adapter is rebuilt on every reply instead of being updated in place.
                setCartData(res.getDatas());
            }


        }
        if (requestId == 2) {
            System.out.println("jiacai==============" + json);
            ObjectResultOfOrderAddRes_2 res = JSON.parseObject(json, ObjectResultOfOrderAddRes_2.class);
            if (res.getResultCode() == 0) {
                cancelLoading();
                // Code 0 confirms the change. For an add, the local count is raised here. A
                // failure shows the server message and leaves the counts as they were.
                if (isj == 0) {
                    jiacaiList(caiId);
                }
            } else {
                cancelLoading();
                Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }


        }

        if (requestId == 0) {

            System.out.println("NEWDCD==================" + json);
            ObjectResultOfOrderInitRes_2 res = JSON.parseObject(json, ObjectResultOfOrderInitRes_2.class);
            // On success, the three resultDate fields are the image base URLs for the shop,
            // members and dishes. They must be stored before setView, which uses them.
            if (res != null && res.getResultCode() == 0) {

                shop_imgUrl = res.getResultDate1();
                mem_imgUrl = res.getResultDate2();
                cai_imgUrl = res.getResultDate3();
                // Set before setView. initAdapter later replaces it with the filtered list.
                dishMenuList = res.getData().getFoodclassify();
                setView(res.getData());
                GroupId = res.getData().getGroupId();
                group_msg.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(GroupId) && GroupId != null) {
                    setMsgListener();
                }
            } else if (res != null) {

                // Inside the requestId 0 branch these checks for 2 and 3 are never true, so only
                // the last toast runs.
                if (requestId == 2) {
                    Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (requestId == 3) {

                    Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestId == 1) {

            System.out.println("NEWDC1111==================" + json);
            ObjectResultOfOrderAddRes_2 res = JSON.parseObject(json, ObjectResultOfOrderAddRes_2.class);
            if (res.getResultCode() == 0) {
                group_msg.setVisibility(View.VISIBLE);
                GroupId = res.getData().getGroupId();
                if (!TextUtils.isEmpty(GroupId) && GroupId != null) {
                    setMsgListener();
                }
                // Opens the invite screen for the new order with request code 35, so members are
                // reloaded on return.
                oid = res.getData().getId();
                startActivityForResult(new Intent(NewDCActivity.this, NewInvitationActivity.class).putExtra("oid", oid).putExtra("shopid", shop_id), 35);

            } else if (res.getResultCode() == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                builder.setTitle("提示").setMessage("您有未完成订单,不能继续新建订单")

                        .setPositiveButton("去完成", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                Intent intent = new Intent(NewDCActivity.this, MyOrderActivity.class);
                                startActivity(intent);

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                builder.create().show();
            } else if (res.getResultCode() == 3) {

                AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                builder.setTitle("提示").setMessage("您有参与的订单正在进行中，是否继续开单？")
                        .setPositiveButton("继续开单", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                if (newTag == 0) {
                                    ageinNew();
                                } else {

                                    ageinNewCai();
                                }


                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();
            } else {

                Toast.makeText(NewDCActivity.this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Any network failure only dismisses the loading indicator. No state is rolled back and no
     * message is shown.
     */
    @Override
    public void onFail(int requestId, int error, String msg) {
        System.out.println("diancaionFail================" + msg);
        cancelLoading();
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_new_dc, null);
        setContentView(view);
    }

    @Override
    public void findViewById() {

        // Binds every view used later. It must run before setListener and before any reply reaches
        // setView.
        group_msg = (ImageView) findViewById(R.id.group_msg);

        message_count = (TextView) findViewById(R.id.message_count);
        rela_youhui = (RelativeLayout) findViewById(R.id.rela_youhui);
        card_back_title = (TextView) findViewById(R.id.card_back_title);
        card_back_title.setText("下单");
        card_back_back = (TextView) findViewById(R.id.card_back_text);
        text_xiadan = (TextView) findViewById(R.id.text_xiadan);
        cart_list = (ListView) findViewById(R.id.cart_list);
        shopping_cart_total_tv = (TextView) findViewById(R.id.shopping_cart_total_tv);
        shopping_cart_total_num = (TextView) findViewById(R.id.shopping_cart_total_num);
        shoudan = (TextView) findViewById(R.id.shoudan);
        cart_shop_name = (TextView) findViewById(R.id.cart_shop_name);
        img_shoudan = (ImageView) findViewById(R.id.img_shoudan);
        renjun_price = (TextView) findViewById(R.id.renjun_price);
        dc_add = (ImageView) findViewById(R.id.dc_add);
        price_one = (TextView) findViewById(R.id.price_one);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        wifi = (ImageView) findViewById(R.id.detailswifi);
        tingche = (ImageView) findViewById(R.id.detailsche);
        huiyi = (ImageView) findViewById(R.id.detailshuiyi);
        yuding = (ImageView) findViewById(R.id.detailscard);
        friends_grid = (GridView) findViewById(R.id.friends_grid);
        dc_hyrela = (RelativeLayout) findViewById(R.id.dc_hyrela);
        dc_isshow = (RelativeLayout) findViewById(R.id.dc_isshow);
        dc_picker = (RecyclerView) findViewById(R.id.dc_picker);
        // The member head row scrolls horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewDCActivity.this);
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        dc_picker.setLayoutManager(layoutManager);
        // Zero spacing; the decoration only fixes the top offset at 0.
        dc_picker.addItemDecoration(new SpacesItemDecoration(0));

        clear_text = (TextView) findViewById(R.id.clear_text);
        rela_gouwu = (RelativeLayout) findViewById(R.id.rela_gouwu);
        rela_gouwu2 = (RelativeLayout) findViewById(R.id.rela_gouwu2);
        mainLayout = (RelativeLayout) findViewById(R.id.main2);
        headerView = (TextView) findViewById(R.id.right_menu_tv);
        shoppingCartView = (ImageView) findViewById(R.id.shopping_cart);
        headerLayout = (LinearLayout) findViewById(R.id.right_menu_item);
        youhui_count = (TextView) findViewById(R.id.youhui_count);
        youhui_list = (ListView) findViewById(R.id.youhui_list);
        leftMenu = (XCRecyclerView) findViewById(R.id.left_menu);
        rightMenu = (XCRecyclerView) findViewById(R.id.right_menu);
        dc_yinying = (ImageView) findViewById(R.id.dc_yinying);
        youhui_list.setDividerHeight(0);
        down = (ImageView) findViewById(R.id.down);

        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));


    }


    /**
     * Registers the order-event receiver. onDestroy unregisters it, so the two calls must stay
     * paired.
     */
    private void receiveAdDownload() {

        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.NEWDCPRICE");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);

    }

    @Override
    public void setListener() {
        group_msg.setOnClickListener(this);
        card_back_back.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        text_xiadan.setOnClickListener(this);
        dc_add.setOnClickListener(this);
        dc_isshow.setOnClickListener(this);
        clear_text.setOnClickListener(this);
        youhui_count.setOnClickListener(this);
        shoppingCartView.setOnClickListener(this);
        rela_gouwu.setOnClickListener(this);
        rela_gouwu2.setOnClickListener(this);
        dc_hyrela.setOnClickListener(this);
        // Keeps a sticky category header over the dish list. Each dish-list row stores its adapter
        // position in its content description, and the header is pushed off by the next category
        // as it scrolls in.
        rightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the very bottom the normal push logic is skipped and the header is pinned to
                // the top row.
                if (!recyclerView.canScrollVertically(1)) {
                    showHeadView();
                } else {
                    View view;
                    if (dy > 0) {
                        // Scrolling down checks the row just below the header, so the next
                        // category is found before it overlaps. Scrolling up checks the row under
                        // the top edge.
                        view = rightMenu.findChildViewUnder(headerLayout.getX(), headerLayout.getMeasuredHeight() + 1);
                    } else {
                        view = rightMenu.findChildViewUnder(headerLayout.getX(), 0.0f);
                    }
                    if (view == null || view.getContentDescription() == null)
                        return;
                    int position = Integer.parseInt(view.getContentDescription().toString());
                    BusinessFoodClassify_2 menu = rightAdapter.getMenuOfMenuByPosition(position);
                    // Same category as the header, and not driven by a left tap, so nothing needs
                    // to change.
                    if (!leftClickType && menu.getTypename().equals(headMenu.getTypename()))
                        return;

                    // While the header is still near its rest place (between +1 and -4/5 of its
                    // height), scrolling down pushes it up by the overlap. For example, a header
                    // 100 px tall over a row whose top is 60 px gives a translation of -40.
                    if (dy > 0 && (headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY() >= -1 * headerLayout.getMeasuredHeight() * 4 / 5) && !leftClickType) {
                        System.out.println("headerLayout======ssssssssssss111111111111===" + dy);
                        int dealtY = view.getTop() - headerLayout.getMeasuredHeight();
                        headerLayout.setTranslationY(dealtY);
                    } else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType) {
                        System.out.println("headerLayout======ssssssssssss22222===" + dy);
                        headerView.setText(menu.getTypename());
                        int dealtY = view.getBottom() - headerLayout.getMeasuredHeight();
                        headerLayout.setTranslationY(dealtY);
                    } else {
                        System.out.println("headerLayout======ssssssssssss333===" + dy);
                        headerLayout.setTranslationY(0);
                        headMenu = menu;
                        headerView.setText(headMenu.getTypename());
                        for (int i = 0; i < dishMenuList.size(); i++) {
                            if (dishMenuList.get(i) == headMenu) {
                                System.out.println("headerLayout======ssssssssssss===" + dishMenuList.get(i).getTypename());
                                leftAdapter.setSelectedNum(i);
                                leftMenu.scrollToPosition(i);
                                break;
                            }
                        }
                        // The scroll caused by a left tap has settled, so later scrolls can change
                        // the header again.
                        if (leftClickType)
                            leftClickType = false;
                    }
                }
            }
        });

    }


    /**
     * 添加菜需要弹框提示
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void isNotifi() {

        AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
        builder.setTitle("提示").setMessage("请前往设置允许牵手app给你发送推送消息")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                            Intent intent = new Intent("android.settings.SETTINGS");
                            startActivity(intent);
                            return;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent("android.settings.SETTINGS");

                                startActivity(intent);
                            }
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Toggles the discount list against its shadow view and flips downTag.
     */
    private void setYouhuiShow() {
        if (downTag == 1) {
            youhui_list.setVisibility(View.GONE);
            dc_yinying.setVisibility(View.VISIBLE);
            downTag = 0;
        } else {
            youhui_list.setVisibility(View.VISIBLE);
            dc_yinying.setVisibility(View.GONE);
            downTag = 1;
        }
    }

    /**
     * Toggles the cart panel and flips cartTag.
     */
    private void setCartShow() {
        if (cartTag == 1) {

            rela_gouwu.setVisibility(View.GONE);
            cartTag = 0;
        } else {

            rela_gouwu.setVisibility(View.VISIBLE);
            cartTag = 1;
        }
    }

    /**
     * Lowers by one the count of every dish whose id matches. The same id in two categories
     * changes both.
     */
    private void shauXinList(String contentId) {
        for (int i = 0; i < dishMenuList.size(); i++) {
            for (int j = 0; j < dishMenuList.get(i).getFoods().size(); j++) {
                if (dishMenuList.get(i).getFoods().get(j).getId().equals(contentId)) {
                    int amount = dishMenuList.get(i).getFoods().get(j).getAmount() - 1;
                    dishMenuList.get(i).getFoods().get(j).setAmount(amount);
                }
            }
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Raises by one the count of every dish whose id matches contentId. A null contentId matches
     * nothing.
     */
    private void jiacaiList(String contentId) {
        for (int i = 0; i < dishMenuList.size(); i++) {
            for (int j = 0; j < dishMenuList.get(i).getFoods().size(); j++) {
                if (dishMenuList.get(i).getFoods().get(j).getId().equals(contentId)) {
                    int amount = dishMenuList.get(i).getFoods().get(j).getAmount() + 1;
                    dishMenuList.get(i).getFoods().get(j).setAmount(amount);
                }
            }
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Side and bottom spacing between items; the top offset is always zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

    /**
     * Rebuilds the member head row. Tapping an avatar opens the member grid, but only once an
     * order exists.
     */
    private void setFriendsAdapter(List<OrderMember_2> orderMemberListRes, String imgUrl) {

        System.out.println("orderMemberListRes=============" + orderMemberListRes.size());
        headAdapter = new FriendsHeadAdapter(NewDCActivity.this, orderMemberListRes, imgUrl);
        dc_picker.setAdapter(headAdapter);

        headAdapter.setmOnItemClickLitener(new FriendsHeadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("addddddddddddddshopid======ssssssssssss");
                if (!TextUtils.isEmpty(oid)) {
                    hyTag = 1;
                    getHaoyouGridData();
                    dc_isshow.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(NewDCActivity.this, "请先创建订单", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Appends a placeholder member with remark "add" as the last grid cell. Tapping that cell
     * opens the invite screen. This changes the list passed in.
     */
    private void setFriendsGridAdapter(final List<OrderMember_2> orderMemberListRes, String imgUrl) {
        OrderMember_2 om = new OrderMember_2();
        om.setRemark("add");
        orderMemberListRes.add(om);
        adapter = new DcFriendsGridAdapter(NewDCActivity.this, orderMemberListRes, imgUrl);
        friends_grid.setAdapter(adapter);
        friends_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every member must have a non-null remark, otherwise equals here throws.
                if (orderMemberListRes.get(i).getRemark().equals("add") && !TextUtils.isEmpty(oid)) {
                    startActivityForResult(new Intent(NewDCActivity.this, NewInvitationActivity.class).putExtra("oid", oid).putExtra("shopid", shop_id), 35);
                }
            }
        });
    }

    /**
     * isQunzhu tells the cart adapter whether the viewer owns the order. A removal callback passes
     * the row position, which is mapped to that line's member, dish and price.
     */
    private void setCartData(final List<CartFood_2> cartFoods) {

        cartListAdapter = new CartListAdapter(NewDCActivity.this, isQunzhu, cartFoods, new BaseCallback() {
            public void removeCartItem(Integer position, int cai) {
                cartRomove(cartFoods.get(position).getMemberid(), cartFoods.get(position).getId(), cartFoods.get(position).getPrice());
            }

            @Override
            public void processData(Object object, int position) {

                removeCartItem((Integer) object, position);
            }

        });

        cart_list.setAdapter(cartListAdapter);
    }

    /**
     * The first discount goes into the summary line with its icon, chosen by its id as an index
     * into youimgs. It is then removed, so the list shows only the rest. The count text uses the
     * size before removal: 3 discounts show "3个优惠" and list 2.
     */
    private void initYouHui(List<BusinessDiscount_2> discounts) {

        if (discounts != null && discounts.size() > 0) {
            youhui_count.setText(discounts.size() + "个优惠");
            shoudan.setText(discounts.get(0).getDescribe());
            img_shoudan.setImageResource(youimgs[Integer.parseInt(discounts.get(0).getId())]);
            discounts.remove(0);
            System.out.println("discountsdiscountssize======" + discounts.size());
            youhuiAdapter = new NewYouhuiAdapter(NewDCActivity.this, discounts);
            youhui_list.setAdapter(youhuiAdapter);
        }
    }

    private void setView(OrderInitRes_2 orderInitRes) {

        // getDiscounts must not be null here, while initYouHui would tolerate null.
        if (orderInitRes.getDiscounts().size() > 0) {
            rela_youhui.setVisibility(View.VISIBLE);
        } else {
            rela_youhui.setVisibility(View.GONE);
        }
        if (SPUtils.getMemberInfo2() != null) {
            if (orderInitRes.getMembers() != null && orderInitRes.getMembers().size() > 0) {
                // The first member in the list is treated as the owner. Only the owner sees the
                // place-order button and gets owner rights in the cart.
                if (orderInitRes.getMembers().get(0).getId().equals(SPUtils.getMemberInfo2().getId())) {
                    isQunzhu = 1;
                    text_xiadan.setVisibility(View.VISIBLE);
                } else {
                    isQunzhu = 0;
                    text_xiadan.setVisibility(View.GONE);
                }
            } else {
                isQunzhu = 0;
                text_xiadan.setVisibility(View.GONE);
            }

        } else {
            isQunzhu = 0;
            text_xiadan.setVisibility(View.GONE);
        }
        setFriendsAdapter(orderInitRes.getMembers(), mem_imgUrl);
        // Cart totals come from init only when opening an existing order. A new order starts with
        // hidden totals.
        if (!TextUtils.isEmpty(oid)) {
            shopping_cart_total_num.setVisibility(View.VISIBLE);
            shopping_cart_total_num.setText("" + orderInitRes.getAmount());
            shopping_cart_total_tv.setText("\u00A5 " + orderInitRes.getSum());
            setFriendsAdapter(orderInitRes.getMembers(), mem_imgUrl);

        }

        if (orderInitRes.getServices() != null && orderInitRes.getServices().size() > 0) {
            for (int j = 0; j < orderInitRes.getServices().size(); j++) {
                // Service ids 1 to 4 show the parking, wifi, booking and meeting icons. Other ids
                // are ignored.
                switch (orderInitRes.getServices().get(j).getId()) {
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
                }
            }
        }
        cart_shop_name.setText(orderInitRes.getBusinessname());
        tv_name.setText(orderInitRes.getBusinessname());
        renjun_price.setText("人均：" + orderInitRes.getAvgpeoplemoeny());
        price_one.setText("" + orderInitRes.getVisitcount());
        // The image path is joined onto the shop base URL from resultDate1, with a placeholder
        // image if loading fails.
        Glide.with(getApplicationContext()).load(shop_imgUrl + orderInitRes.getImagetitle()).error(R.drawable.imgbg).into(iv_image);
        if (orderInitRes != null && orderInitRes.getFoodclassify().size() > 0) {
            initAdapter(orderInitRes.getFoodclassify());
        }

        initYouHui(orderInitRes.getDiscounts());
    }


    /**
     * Keeps only categories that have a food list, so positions in dishMenuList, the left menu and
     * the dish list all agree. It adds to newfoodclassify and does not clear it, so calling it
     * again would duplicate categories.
     */
    private void initAdapter(List<BusinessFoodClassify_2> foodclassify) {

        for (int i = 0; i < foodclassify.size(); i++) {
            if (foodclassify.get(i).getFoods() != null) {
                newfoodclassify.add(foodclassify.get(i));
            }
        }
        dishMenuList = newfoodclassify;
        shopCart = new ShopCart();
        leftAdapter = new LeftMenuAdapter(this, newfoodclassify);
        rightAdapter = new RightDishAdapter(NewDCActivity.this, newfoodclassify, shopCart, cai_imgUrl);
        rightMenu.setAdapter(rightAdapter);
        leftMenu.setAdapter(leftAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartImp(this);
        initHeadView();
    }

    /**
     * Each earlier category takes one header row plus one row per dish. For example, categories of
     * 3 and 2 dishes put category 2 at row 4 + 3 = 7. leftClickType stops the scroll handler from
     * re-selecting midway.
     */
    @Override
    public void onLeftItemSelected(int position, BusinessFoodClassify_2 menu) {
        int scrollSum = 0;
        for (int i = 0; i < position; i++) {
            if (dishMenuList.get(i).getFoods() != null) {
                scrollSum += dishMenuList.get(i).getFoods().size() + 1;
            }
        }
        ((LinearLayoutManager) rightMenu.getLayoutManager()).scrollToPositionWithOffset(scrollSum, 0);
        leftClickType = true;
    }

    /**
     * The header starts on the first category. Its content description is "0", matching the
     * position format of the rows.
     */
    private void initHeadView() {
        headMenu = rightAdapter.getMenuOfMenuByPosition(0);
        headerLayout.setContentDescription("0");
        if (headMenu != null)
            headerView.setText(headMenu.getTypename());
    }


    /**
     * 根据当前显示的菜单，设置右侧头部视图内容
     */
    private void showHeadView() {
        headerLayout.setTranslationY(0);
        // A null view or missing description stops here, so the header keeps its current text.
        View view = rightMenu.findChildViewUnder(headerView.getX(), 0.0f);
        if (view == null || view.getContentDescription() == null)
            return;
        int position = Integer.parseInt(view.getContentDescription().toString());
        // position + 1: at the bottom a last category too short to reach the top is the one shown.
        headMenu = rightAdapter.getMenuOfMenuByPosition(position + 1);
        System.out.println("headerLayout======ssssssssssss4444444444===" + dishMenuList.size());
        headerView.setText(headMenu.getTypename());
        for (int i = 0; i < dishMenuList.size(); i++) {
            if (dishMenuList.get(i) == headMenu) {
                leftAdapter.setSelectedNum(i);
                leftMenu.scrollToPosition(i + 1);
                break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void processLogic() {
        instance = this;
        receiveAdDownload();
        // The "tag" extra is required. Only an invite opens an existing order; every other entry
        // starts with no order.
        if (getIntent().getStringExtra("tag").equals("OrderMemberInvite")) {
            oid = getIntent().getStringExtra("oid");
        } else {
            oid = "";
        }
        shop_id = getIntent().getStringExtra("shopid");
        // Registration and oid must come first, so the init request carries the order id and early
        // broadcasts are matched.
        getData(shop_id);

    }


    private void login() {

        startActivity(new Intent(NewDCActivity.this, RegisterActivity.class));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The invite screen returns through code 35. Members are reloaded only when it sends
            // back data.
            case 35:
                if (data != null) {
                    System.out.println("邀请好友22222=======================" + "成功成功");
                    hyTag = 0;
                    getHaoyouData();
                    getHaoyouGridData();
                }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_back_text:
                finish();
                break;

            case R.id.iv_image:
                Intent intent = new Intent(NewDCActivity.this, NewShopDetailsActivity.class);
                intent.putExtra("shopid", shop_id);
                startActivity(intent);
                break;

            case R.id.dc_hyrela:
                if (!TextUtils.isEmpty(oid)) {
                    dc_isshow.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(NewDCActivity.this, "请先创建订单", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.down:
                setYouhuiShow();
                break;

            case R.id.youhui_count:
                setYouhuiShow();
                break;

            case R.id.rela_gouwu:
                rela_gouwu.setVisibility(View.GONE);
                cartTag = 0;
                break;

            // Only the owner sees this button. It still checks login and an existing order before
            // opening the submit screen.
            case R.id.text_xiadan:

                if (SPUtils.getMemberInfo2() != null) {
                    if (!TextUtils.isEmpty(oid)) {
                        Intent intent4 = new Intent(NewDCActivity.this, NewSubOrderActivity.class);
                        intent4.putExtra("oid", oid);
                        startActivity(intent4);
                    } else {
                        Toast.makeText(NewDCActivity.this, "请先创建订单", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    login();
                }
                break;

            case R.id.shopping_cart:

                if (SPUtils.getMemberInfo2() != null) {
                    if (!TextUtils.isEmpty(oid)) {
                        // Reloads the cart each time the panel is toggled, so it shows the latest
                        // lines when opened.
                        getCartData();
                        setCartShow();
                    } else {

                        Toast.makeText(NewDCActivity.this, "请先创建订单", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    login();
                }
                break;


            case R.id.dc_isshow:
                dc_isshow.setVisibility(View.GONE);
                break;

            case R.id.group_msg:
                if (!TextUtils.isEmpty(oid)) {

                    // 打开订单群聊
                    if (GroupId != null && !TextUtils.isEmpty(GroupId)) {
                        message_count.setVisibility(View.GONE);
                        // GroupId must be numeric. The chat opens right away, without waiting for
                        // the member fetch to finish.
                        long tribeId = Long.valueOf(GroupId);
                        final YWIMKit imKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(this).getId(), "YOUR_APP_KEY");
                        imKit.getTribeService().getMembersFromServer(new IWxCallback() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i) {

                            }

                            @Override
                            public void onSuccess(Object... objects) {
                                System.out.println("onSuccessonSuccess===" + objects);

                            }
                        }, tribeId);
                        Intent intentTribe = imKit.getTribeChattingActivityIntent(tribeId);
                        startActivity(intentTribe);
                    }
                } else {

                    Toast.makeText(NewDCActivity.this, "请先创建订单", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.dc_add:

                // Invites need an order. With none, the user can create an empty one (request 1),
                // and newTag = 0 makes a code 3 reply retry with ageinNew.
                if (SPUtils.getMemberInfo2() != null) {
                    if (!TextUtils.isEmpty(oid)) {
                        startActivityForResult(new Intent(NewDCActivity.this, NewInvitationActivity.class).putExtra("oid", oid).putExtra("shopid", shop_id), 35);
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(NewDCActivity.this);
                        builder.setTitle("提示").setMessage("是否创建新订单？")
                                .setPositiveButton("创建", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        newTag = 0;
                                        shujuAdd = new OrderAdd_2();
                                        shujuAdd.setBusinessinfoid(shop_id);
                                        shujuAdd.setConfirm(false);
                                        shujuAdd.setMemberid(SPUtils.getMemberInfo2().getId());
                                        shujuAdd.setType("1");
                                        HttpRequest.intance().setObject(shujuAdd);
                                        HttpRequest.intance().getRequest(NewDCActivity.this, HTTP.OBJECT, 1,
                                                "http://203.0.113.10:8081/api/Order2/Add", NewDCActivity.this);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.create().show();
                    }
                } else {
                    login();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        if (msgService != null) {
            msgService.removePushListener(msgListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("GroupIdGroupIdGroupId=======================" + "成功成功");
        // Attaches the unread listener again on each return to the screen, once the order has a
        // group.
        if (!TextUtils.isEmpty(GroupId) && GroupId != null) {
            setMsgListener();
        }

    }

    /** The unread listener setMsgListener added last and the service it was added to. */
    private IYWPushListener msgListener;
    private IYWConversationService msgService;

    /**
     * Watches group messages of this order's chat. The badge shows while the chat has unread messages.
     */
    private void setMsgListener() {
        final YWIMKit imKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(this).getId(), "YOUR_APP_KEY");
        // 注册群消息推送监听器
        IYWPushListener pushListener = new IYWPushListener() {
            @Override
            public void onPushMessage(IYWContact iywContact, YWMessage ywMessage) {

            }

            @Override
            public void onPushMessage(YWTribe ywTribe, YWMessage ywMessage) {
                //获取该用户群聊的yWTribeConversion
                YWConversation yWTribeConversion = imKit.getConversationService().getTribeConversation(Long.parseLong(GroupId));
                if (yWTribeConversion != null && yWTribeConversion.getUnreadCount() > 0) {
                    message_count.setVisibility(View.VISIBLE);
                } else {
                    message_count.setVisibility(View.GONE);
                }
            }
        };
        if (imKit != null) {
            IYWConversationService conversationService = imKit.getConversationService();
            // Removing the one added before keeps one listener registered; onDestroy removes it.
            if (msgService != null) {
                msgService.removePushListener(msgListener);
            }
            conversationService.addPushListener(pushListener);
            msgListener = pushListener;
            msgService = conversationService;
        }
    }
}
