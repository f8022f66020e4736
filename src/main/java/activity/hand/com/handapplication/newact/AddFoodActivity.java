/*
 * Loads an order's add-food data from the server and shows the shop header, order members,
 * discounts, and a two-pane dish menu. The menu has categories on the left and dishes on the
 * right, with a sticky category header. processLogic reads the order and shop ids and sends
 * request 0. onSucess then parses the reply and calls setView, which builds the adapters through
 * initAdapter. The right adapter's ShopCartImp callbacks add and remove dishes in diancaiList and
 * keep the BigDecimal total zongjia and the count label in step. Tapping text_xiadan sends request
 * 1 through commData, and a successful reply closes the screen.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.AddCartAdapter;
import activity.hand.com.handapplication.adapter.DcFriendsGridAdapter;
import activity.hand.com.handapplication.adapter.FriendsHeadAdapter;
import activity.hand.com.handapplication.adapter.NewYouhuiAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.BusinessDiscount_2;
import activity.hand.com.handapplication.bean.BusinessFoodClassify_2;
import activity.hand.com.handapplication.bean.BusinessFood_2;
import activity.hand.com.handapplication.bean.FoodAdd_2;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderInitRes_2;
import activity.hand.com.handapplication.bean.OrderInitRes_2;
import activity.hand.com.handapplication.bean.OrderMember_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.test.AddRightDishAdapter;
import activity.hand.com.handapplication.test.LeftMenuAdapter;
import activity.hand.com.handapplication.test.ShopCart;
import activity.hand.com.handapplication.test.ShopCartImp;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddFoodActivity extends BaseActivity implements OnRequestListener, LeftMenuAdapter.onItemSelectedListener, ShopCartImp, View.OnClickListener {


    private RecyclerView leftMenu;
    private RecyclerView rightMenu;
    private TextView headerView;
    private View view;
    private LinearLayout headerLayout;
    private RelativeLayout rela_gouwu2;
    private RelativeLayout dc_isshow;
    private ListView youhui_list;
    private TextView youhui_count;
    private TextView shopping_cart_total_tv;
    private TextView text_xiadan;
    private TextView renjun_price;
    private TextView price_one;
    private TextView tv_name;
    private ListView cart_list;
    private ImageView shoppingCartView;
    private RelativeLayout mainLayout;
    private RelativeLayout rela_gouwu;
    private ImageView dc_yinying;
    private TextView shopping_cart_total_num;
    private TextView shoudan;
    private ImageView img_shoudan;
    private ImageView wifi;
    private ImageView tingche;
    private ImageView huiyi;
    private ImageView yuding;
    private RelativeLayout dc_hyrela;
    private GridView friends_grid;
    private RecyclerView dc_picker;
    private TextView cart_shop_name;
    private TextView clear_text;
    private ImageView down;
    private ImageView iv_image;
    private TextView card_back_title;
    private TextView card_back_back;
    private ShopCart shopCart;
    AddCartAdapter cartListAdapter;
    private NewYouhuiAdapter youhuiAdapter;
    private FriendsHeadAdapter headAdapter;
    private DcFriendsGridAdapter adapter;
    /**
     * Toggle flag for the discount list: 1 while youhui_list is shown and the shadow image is
     * hidden, 0 otherwise; only setYouhuiShow flips it.
     */
    private int downTag = 0;
    /**
     * Toggle flag for the cart panel rela_gouwu: 1 while it is visible. setCartShow flips it, and
     * the rela_gouwu click resets it to 0 so the next cart tap opens the panel again.
     */
    private int cartTag = 0;
    /**
     * Category currently shown in the sticky header. It is compared by type name to decide whether
     * a scroll has reached a new category.
     */
    private BusinessFoodClassify_2 headMenu;
    private String cai_imgUrl;
    /**
     * First holds the server's full category list, then initAdapter replaces it with the filtered
     * list. Left-menu indexes and the cart's amount updates are both taken from this filtered
     * list.
     */
    private List<BusinessFoodClassify_2> dishMenuList;
    /**
     * Set when a left-menu tap scrolls the right list. The next scroll pass then updates the
     * header even if the category name matches, and clears the flag.
     */
    private boolean leftClickType = false;
    private LeftMenuAdapter leftAdapter;
    private AddRightDishAdapter rightAdapter;
    //使用新的菜品分类集合
    private List<BusinessFoodClassify_2> newfoodclassify = new ArrayList<>();
    /**
     * Discount icons indexed directly by the parsed discount id in initYouHui, so an id must fall
     * within 0 to 5.
     */
    private int[] youimgs = new int[]{R.drawable.dc_shoudan, R.drawable.manjian, R.drawable.dc_shoudan, R.drawable.quanchang, R.drawable.bufen, R.drawable.xianshi};
    private String oid = "";
    /**
     * Running price of the dishes picked on this screen. It starts at zero and is not seeded from
     * the server's sum.
     */
    private BigDecimal zongjia = new BigDecimal(0);
    /**
     * One entry per tap on a dish, so a dish picked twice appears twice. Its size is shown as the
     * cart count, and commData sends it as is.
     */
    private List<BusinessFood_2> diancaiList = new ArrayList<>();
    private String shop_imgUrl;
    private String mem_imgUrl;


    /**
     * Takes the order id and shop id from the launching intent and starts the init request. Its
     * reply arrives in onSucess with request code 0.
     */
    @Override
    public void processLogic() {
        oid = getIntent().getStringExtra("oid");
        shop_id = getIntent().getStringExtra("shopid");
        getData(shop_id, oid);

    }


    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_add_food, null);
        setContentView(view);
    }

    /**
     * Every view used here is set in findViewById, so that method must run before this one.
     */
    @Override
    public void setListener() {
        card_back_back.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        text_xiadan.setOnClickListener(this);
        dc_isshow.setOnClickListener(this);
        youhui_count.setOnClickListener(this);
        shoppingCartView.setOnClickListener(this);
        rela_gouwu.setOnClickListener(this);
        rela_gouwu2.setOnClickListener(this);
        dc_hyrela.setOnClickListener(this);
        // Keeps the sticky header in step with the category under it while the right list scrolls.
        // The header is pushed up by the next category's row and takes that category's name once
        // it reaches the top.
        rightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the list cannot scroll further down, the header is settled by showHeadView
                // instead of by offsets.
                if (!recyclerView.canScrollVertically(1)) {
                    showHeadView();
                } else {
                    View childUnder = null;
                    // Scrolling down checks the row just below the header's bottom edge; scrolling
                    // up checks the row at the top edge.
                    if (dy > 0) {
                        childUnder = rightMenu.findChildViewUnder(headerLayout.getX(), headerLayout.getMeasuredHeight() + 1);
                    } else {
                        childUnder = rightMenu.findChildViewUnder(headerLayout.getX(), 0);
                    }
                    // Rows carry their adapter position as a numeric content description. A row
                    // without one is ignored, and a non-numeric value would make parseInt throw.
                    if (childUnder != null && childUnder.getContentDescription() != null) {
                        int pos = Integer.parseInt(childUnder.getContentDescription().toString());
                        BusinessFoodClassify_2 childMenu = rightAdapter.getMenuOfMenuByPosition(pos);
                        // Nothing changes while the row still belongs to the header's category,
                        // unless a left-menu tap set leftClickType.
                        if (!(!leftClickType && childMenu.getTypename().equals(headMenu.getTypename()))) {
                            // Moving down with the header not yet pushed past four fifths of its
                            // height: it slides up by the gap between the incoming row's top and
                            // its own height. For example, a row top of 30 and a header height of
                            // 50 give a translation of -20.
                            if (dy > 0 && headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY() >= -1 * headerLayout.getMeasuredHeight() * 4 / 5 && !leftClickType) {
                                int offset = childUnder.getTop() - headerLayout.getMeasuredHeight();
                                headerLayout.setTranslationY(offset);
                            } else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType) {
                                headerView.setText(childMenu.getTypename());
                                int offset = childUnder.getBottom() - headerLayout.getMeasuredHeight();
                                headerLayout.setTranslationY(offset);
                            } else {
                                // Otherwise the header snaps back, adopts the new category, and
                                // marks the matching left item.
                                headerLayout.setTranslationY(0);
                                headMenu = childMenu;
                                headerView.setText(headMenu.getTypename());
                                // The match is by object identity, which works because the right
                                // adapter was built from the same list objects as dishMenuList.
                                for (int i = 0; i < dishMenuList.size(); i++) {
                                    if (dishMenuList.get(i) == headMenu) {
                                        leftAdapter.setSelectedNum(i);
                                        break;
                                    }
                                }
                                if (leftClickType) {
                                    leftClickType = false;
                                }

                            }
                        }

                    }
                }


            }
        });
    }


    /**
     * Settles the header at the end of the list. It resets the translation and takes the category
     * of the position after the row under the top edge, then selects that category on the left.
     */
    private void showHeadView() {
        headerLayout.setTranslationY(0);
        View childUnder = rightMenu.findChildViewUnder(headerView.getX(), 0);
        if (childUnder != null && childUnder.getContentDescription() != null) {

            int pos = Integer.parseInt(childUnder.getContentDescription().toString());
            headMenu = rightAdapter.getMenuOfMenuByPosition(pos + 1);
            headerView.setText(headMenu.getTypename());
            for (int i = 0; i < dishMenuList.size(); i++) {
                if (dishMenuList.get(i) == headMenu) {
                    leftAdapter.setSelectedNum(i);
                    break;
                }
            }

        }
    }

    @Override
    public void findViewById() {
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
        // The member avatar strip scrolls horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dc_picker.setLayoutManager(manager);

//添加自定义分割线
        SpacesItemDecoration decoration = new SpacesItemDecoration(0);
        dc_picker.addItemDecoration(decoration);
        rela_gouwu = (RelativeLayout) findViewById(R.id.rela_gouwu);
        rela_gouwu2 = (RelativeLayout) findViewById(R.id.rela_gouwu2);
        mainLayout = (RelativeLayout) findViewById(R.id.main2);
        headerView = (TextView) findViewById(R.id.right_menu_tv);
        shoppingCartView = (ImageView) findViewById(R.id.shopping_cart);
        headerLayout = (LinearLayout) findViewById(R.id.right_menu_item);
        youhui_count = (TextView) findViewById(R.id.youhui_count);
        youhui_list = (ListView) findViewById(R.id.youhui_list);
        leftMenu = (RecyclerView) findViewById(R.id.left_menu);
        rightMenu = (RecyclerView) findViewById(R.id.right_menu);
        dc_yinying = (ImageView) findViewById(R.id.dc_yinying);
        youhui_list.setDividerHeight(0);
        down = (ImageView) findViewById(R.id.down);
        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Item spacing for dc_picker: the given space on the left, right, and bottom, and none on top.
     * With the 0 used here, items sit flush.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

    private String shop_id;

    /**
     * Sets the order and shop parameters on the shared HttpRequest and issues a GET with request
     * code 0. onSucess routes the reply by that code.
     */
    private void getData(String shopId, String oid) {
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().setParameter("BusinessId", shopId);
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/FoodAddInit", this);

    }


    /**
     * Handles both requests by code: 0 is the init data and 1 is the dish submission. The parse
     * results of the two replies are typed differently.
     */
    @Override
    public void onSucess(int requestCode, int flag, String res) {
        if (requestCode == 0) {
            System.out.println("ADDfood==================" + res);
            ObjectResultOfOrderInitRes_2 body = JSON.parseObject(res, ObjectResultOfOrderInitRes_2.class);
            // A result code of 0 means success. Any other code only shows the server message, and
            // the screen stays empty.
            if (body != null && body.getResultCode() == 0) {
                // The three result strings are base URLs that image file names are appended to,
                // for the shop image, member avatars, and dish images in that order.
                shop_imgUrl = body.getResultDate1();
                mem_imgUrl = body.getResultDate2();
                cai_imgUrl = body.getResultDate3();
                dishMenuList = body.getData().getFoodclassify();
                setView(body.getData());

            } else if (body != null) {
                Toast.makeText(AddFoodActivity.this, "" + body.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Submission reply. On success a toast is shown and the screen closes; otherwise the
        // server message is shown.
        if (requestCode == 1) {
            System.out.println("tiijaocaipin================" + res);
            BaseResult body = JSON.parseObject(res, BaseResult.class);
            if (body.getResultCode() == 0) {
                Toast.makeText(AddFoodActivity.this, "提交菜品成功", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(AddFoodActivity.this, "" + body.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMsg) {

    }

    /**
     * Scrolls the right list to the header row of the tapped category. Each earlier category adds
     * its dish count plus one for its own header row. For example, with categories of 3 and 5
     * dishes, position 2 gives (3+1)+(5+1) = 10.
     */
    @Override
    public void onLeftItemSelected(int position, BusinessFoodClassify_2 dish) {
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (dishMenuList.get(i).getFoods() != null) {
                count = count + dishMenuList.get(i).getFoods().size() + 1;
            }
        }
        ((LinearLayoutManager) rightMenu.getLayoutManager()).scrollToPositionWithOffset(count, 0);
        // Lets the scroll listener update the header even when the landing category has the same
        // name.
        leftClickType = true;
    }

    /**
     * Fills every part of the screen from the init reply. The cart labels first show the server's
     * amount and sum, and add and remove later overwrite them with local counts.
     */
    private void setView(OrderInitRes_2 orderInitRes) {
        setFriendsAdapter(orderInitRes.getMembers(), mem_imgUrl);
        setFriendsGridAdapter(orderInitRes.getMembers(), mem_imgUrl);
        shopping_cart_total_num.setText("" + orderInitRes.getAmount());
        shopping_cart_total_tv.setText("" + orderInitRes.getSum());
        // Service ids "1" to "4" each reveal one of the four icons; other ids are ignored.
        if (orderInitRes.getServices() != null && orderInitRes.getServices().size() > 0) {
            for (int i = 0; i < orderInitRes.getServices().size(); i++) {
                switch (orderInitRes.getServices().get(i).getId()) {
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
        // The shop image URL is shop_imgUrl followed by the image title, and imgbg is shown if
        // loading fails.
        Glide.with(getApplicationContext()).load(shop_imgUrl + orderInitRes.getImagetitle()).error(R.drawable.imgbg).into(iv_image);
        initAdapter(orderInitRes.getFoodclassify());
        initYouHui(orderInitRes.getDiscounts());

    }

    /**
     * The first discount goes in the header row with its icon, and the remaining ones go to the
     * drop-down list. The count text uses the size before the first entry is removed.
     */
    private void initYouHui(List<BusinessDiscount_2> discounts) {
        if (discounts != null && discounts.size() > 0) {
            youhui_count.setText(discounts.size() + "个优惠");
            shoudan.setText(discounts.get(0).getDescribe());
            img_shoudan.setImageResource(youimgs[Integer.parseInt(discounts.get(0).getId())]);
            // Removing the first entry changes the list passed in, so the list adapter only
            // receives the rest.
            discounts.remove(0);
            System.out.println("discountsdiscountssize======" + discounts.size());
            youhuiAdapter = new NewYouhuiAdapter(this, discounts);
            youhui_list.setAdapter(youhuiAdapter);
        }
    }

    /**
     * Keeps only categories whose foods list is not null, so later loops can call
     * getFoods().size() without a null check. It then wires both menus to this one filtered list.
     */
    private void initAdapter(List<BusinessFoodClassify_2> foodclassify) {
        for (int i = 0; i < foodclassify.size(); i++) {
            if (foodclassify.get(i).getFoods() != null) {
                newfoodclassify.add(foodclassify.get(i));
            }
        }
        dishMenuList = newfoodclassify;
        //购物车实体
        shopCart = new ShopCart();
        leftAdapter = new LeftMenuAdapter(this, newfoodclassify);
        // The right adapter gets the shared cart object and the dish image base URL, and reports
        // taps back through the ShopCartImp callbacks.
        rightAdapter = new AddRightDishAdapter(this, newfoodclassify, shopCart, cai_imgUrl);
        rightMenu.setAdapter(rightAdapter);
        leftMenu.setAdapter(leftAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartImp(this);
        initHeadView();

    }

    /**
     * Starts the header on the category of position 0, so at least one kept category is required
     * here.
     */
    private void initHeadView() {
        headMenu = rightAdapter.getMenuOfMenuByPosition(0);
        headerLayout.setContentDescription("0");
        headerView.setText(headMenu.getTypename());
    }


    /**
     * Called by the right adapter when a dish is added. The dish object is appended, its price is
     * added to the total, and both cart labels and that row are refreshed.
     */
    @Override
    public void add(View animView, int position, BusinessFood_2 dish) {
        System.out.println("size===============");

        diancaiList.add(dish);
        zongjia=zongjia.add(dish.getPrice());
        shopping_cart_total_tv.setText(""+zongjia);
        shopping_cart_total_num.setText("" + diancaiList.size());
        rightAdapter.notifyItemChanged(position);
    }

    /**
     * Mirror of add. List.remove(Object) drops the first matching entry, and the price comes off
     * the total.
     */
    @Override
    public void remove(View animView, int position, BusinessFood_2 dish) {
        diancaiList.remove(dish);
        zongjia=zongjia.subtract(dish.getPrice());
        shopping_cart_total_tv.setText(""+zongjia);
        shopping_cart_total_num.setText(""+diancaiList.size());
        rightAdapter.notifyItemChanged(position);

    }

    private void setFriendsGridAdapter(List<OrderMember_2> orderMemberListRes, String mem_imgUrl) {
        adapter = new DcFriendsGridAdapter(this, orderMemberListRes, mem_imgUrl);
        friends_grid.setAdapter(adapter);

    }


    /**
     * Shows member avatars in the horizontal strip. Tapping any avatar opens the dc_isshow
     * overlay, and tapping the overlay hides it again.
     */
    private void setFriendsAdapter(final List<OrderMember_2> orderMemberListRes, String mem_imgUrl) {
        System.out.println("orderMemberListRes=============" + orderMemberListRes.size());
        headAdapter = new FriendsHeadAdapter(this, orderMemberListRes, mem_imgUrl);
        dc_picker.setAdapter(headAdapter);
        headAdapter.setmOnItemClickLitener(new FriendsHeadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("addddddddddddddshopid======ssssssssssss");
                dc_isshow.setVisibility(View.VISIBLE);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


    }

    /**
     * Routes clicks by view id. The order button checks the cart count label, which add and remove
     * keep equal to diancaiList's size.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.iv_image:
                Intent intent = new Intent(this, NewShopDetailsActivity.class);
                intent.putExtra("shopid", shop_id);
                startActivity(intent);
                break;
            case R.id.dc_hyrela:
                dc_isshow.setVisibility(View.VISIBLE);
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
            case R.id.text_xiadan:
                // An empty or zero count label blocks the submission with a prompt; any other
                // value sends the list.
                if (TextUtils.isEmpty(shopping_cart_total_num.getText().toString()) || Integer.parseInt(shopping_cart_total_num.getText().toString()) <= 0) {
                    Toast.makeText(this, "请先选择菜品", Toast.LENGTH_SHORT).show();
                } else {
                    commData();
                }
                break;
            case R.id.shopping_cart:
                setCartData();
                break;

            case R.id.dc_isshow:
                dc_isshow.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Builds one FoodAdd_2 per picked entry and posts the list as an object with request code 1.
     */
    private void commData() {
        List<FoodAdd_2> foodAddList = new ArrayList<>();
        for (int i = 0; i < diancaiList.size(); i++) {
            FoodAdd_2 foodAdd = new FoodAdd_2();
            // Each entry stands for a single portion, so a dish picked twice becomes two entries
            // with amount 1 each.
            foodAdd.setAmount("1");
            foodAdd.setBusinesscommodityinfoid(diancaiList.get(i).getId());
            foodAdd.setRetailprice(diancaiList.get(i).getPrice()+"");
            foodAdd.setOrderId(oid);
            foodAddList.add(foodAdd);
        }
        HttpRequest.intance().setObject(foodAddList);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 1, "http://203.0.113.10:8081/api/Order2/FoodAdd", this);

    }

    /**
     * Rebuilds the cart list adapter over diancaiList on each tap of the cart icon, then toggles
     * the cart panel.
     */
    private void setCartData() {
        cartListAdapter = new AddCartAdapter(this, diancaiList, new BaseCallback() {
            @Override
            public void processData(Object data, int action) {
                removeCartItem((Integer) data, action);
            }

            // Removes a cart line by its index in diancaiList. The price and id are read before
            // removal, because the index no longer points at the same entry afterwards.
            public void removeCartItem(Integer data, int i) {
                BigDecimal price = diancaiList.get(data).getPrice();
                String id = diancaiList.get(data).getId();
                diancaiList.remove(diancaiList.get(data));
                zongjia=zongjia.subtract(price);
                shopping_cart_total_tv.setText(""+String.valueOf(zongjia));
                shopping_cart_total_num.setText("" + diancaiList.size());
                cartListAdapter.notifyDataSetChanged();
                // Lowers the amount of every menu food with the removed id by one; for example, a
                // dish with id "7" and amount 2 drops to 1. Then the right list is redrawn.
                for (int m=0;m<dishMenuList.size();m++){
                    for (int n=0;n<dishMenuList.get(m).getFoods().size();n++){
                        if (dishMenuList.get(m).getFoods().get(n).getId().equals(id)){
                            dishMenuList.get(m).getFoods().get(n).setAmount(dishMenuList.get(m).getFoods().get(n).getAmount()-1);
                        }
                    }
                }
                rightAdapter.notifyDataSetChanged();
            }
        });
        cart_list.setAdapter(cartListAdapter);
        setCartShow();

    }

    /**
     * Flips the cart panel between visible and gone and records the state in cartTag.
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
     * Flips the discount list open or closed, hiding the shadow image while the list is open, and
     * records the state in downTag.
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



}
