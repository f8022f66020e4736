/*
 * Screen for adding dishes to an existing order. It reads an order-init result, the shop id, order
 * id and order type from the launching Intent. It then fills the shop header, member avatars,
 * service icons and discounts, and builds a two-pane menu in which the left category list and the
 * right dish list share one filtered category list. Dish add and remove callbacks keep
 * diancaiList, the running total zongjia and the count text in step. Submitting posts one entry
 * per selected unit and, on success, opens an order screen and closes this one. A scroll listener
 * keeps a floating category header aligned with the right list and syncs the left selection.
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
import activity.hand.com.handapplication.bean.BusinessService_2;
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

/**
 * Describe:修改菜单的界面
 */

public class ScanAddActivity extends BaseActivity implements OnRequestListener,LeftMenuAdapter.onItemSelectedListener,ShopCartImp,View.OnClickListener{
    private TextView card_back_title;
    private TextView card_back_back;
    private TextView message_count;
    private TextView text_xiadan,clear_text;
    private ListView cart_list;
    private TextView shopping_cart_total_tv,shopping_cart_total_num;
    private TextView shoudan,cart_shop_name;
    private TextView renjun_price,price_one,tv_name;
    private ImageView img_shoudan,iv_image;

    private ImageView wifi,tingche,huiyi,yuding;//标签
    private RelativeLayout rela_gouwu,rela_gouwu2,dc_hyrela,dc_isshow;
    private GridView friends_grid;
    private DcFriendsGridAdapter adapter;
    private FriendsHeadAdapter headAdapter;
    private RecyclerView dc_picker;

    AddCartAdapter cartListAdapter;

    private TextView youhui_count;
    private ListView youhui_list;
    private NewYouhuiAdapter youhuiAdapter;
    private ImageView down;

    private ImageView dc_yinying;
    /**
     * Visibility toggles for the discount list and the cart popup: 1 means the list is currently
     * shown, 0 hidden.
     */
    private int downTag=0,cartTag=0;

    private ImageView shoppingCartView;
    private ShopCart shopCart;

    private RecyclerView leftMenu,rightMenu;
    private LinearLayout headerLayout;
    private TextView headerView;
    private RelativeLayout mainLayout;
    private  LeftMenuAdapter leftAdapter;
    private  AddRightDishAdapter rightAdapter;
    private BusinessFoodClassify_2 headMenu;
    /**
     * Set true when a category is tapped on the left; the scroll listener then snaps the header to
     * the reached category once and clears it.
     */
    private boolean leftClickType=false;
    private String shop_id,orderType;
    /**
     * Holds only the categories whose food list is non-null; initAdapter fills it and both menu
     * adapters share it.
     */
    private List<BusinessFoodClassify_2> newfoodclassify=new ArrayList<>();//新的菜单数据
    /**
     * First set to every category from the Intent, then pointed at newfoodclassify by initAdapter,
     * so indexes here match the left adapter and reference comparisons with headMenu work.
     */
    private List<BusinessFoodClassify_2> dishMenuList;//原来菜单总数据
    private String shop_imgUrl,mem_imgUrl,cai_imgUrl;
    private ObjectResultOfOrderInitRes_2 resultOfOrderInitRes_2;
    private View view;
    private String groupId;

    /**
     * Indexed by a discount id parsed as an int, so a shown discount's id must be 0 to 5.
     */
    private int[] youimgs={R.drawable.dc_shoudan,R.drawable.manjian,R.drawable.dc_shoudan,R.drawable.quanchang,R.drawable.bufen,R.drawable.xianshi};
    private String oid="";
    /**
     * Running total of dishes added on this screen; it starts at zero, not at the order's existing
     * sum.
     */
    private  BigDecimal zongjia=new BigDecimal(0.00);
    /**
     * One entry per unit added, so the same food object can appear several times; the count text
     * is always set to its size after a change.
     */
    private List<BusinessFood_2> diancaiList=new ArrayList<>();

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_scan_add,null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        // All of these extras must be present; setView and the image prefixes below depend on
        // them.
        resultOfOrderInitRes_2= (ObjectResultOfOrderInitRes_2) getIntent().getSerializableExtra("resultOfOrderInitRes_2");
        shop_id=getIntent().getStringExtra("shopid");
        orderType=getIntent().getStringExtra("orderType");
        // The three result strings serve as prefixes for shop, member and dish image names; the
        // shop one is joined with the image title when loading the header picture.
        shop_imgUrl=resultOfOrderInitRes_2.getResultDate1();
        mem_imgUrl=resultOfOrderInitRes_2.getResultDate2();
        cai_imgUrl=resultOfOrderInitRes_2.getResultDate3();
        dishMenuList=resultOfOrderInitRes_2.getData().getFoodclassify();
        oid=getIntent().getStringExtra("oid");
        // Fills views directly, so the views must already have been looked up before processLogic
        // runs.
        setView(resultOfOrderInitRes_2.getData());
    }

    @Override
    public void findViewById() {
        message_count = (TextView) findViewById(R.id.message_count);
        card_back_title= (TextView) findViewById(R.id.card_back_title);
        card_back_title.setText("下单");
        card_back_back= (TextView) findViewById(R.id.card_back_text);
        text_xiadan= (TextView) findViewById(R.id.text_xiadan);
        cart_list = (ListView) findViewById(R.id.cart_list);
        shopping_cart_total_tv = (TextView) findViewById(R.id.shopping_cart_total_tv);
        shopping_cart_total_num = (TextView) findViewById(R.id.shopping_cart_total_num);
        shoudan= (TextView) findViewById(R.id.shoudan);
        cart_shop_name= (TextView) findViewById(R.id.cart_shop_name);
        img_shoudan= (ImageView) findViewById(R.id.img_shoudan);
        renjun_price= (TextView) findViewById(R.id.renjun_price);
        price_one= (TextView) findViewById(R.id.price_one);
        tv_name= (TextView) findViewById(R.id.tv_name);
        iv_image= (ImageView) findViewById(R.id.iv_image);
        wifi= (ImageView) findViewById(R.id.detailswifi);
        tingche= (ImageView) findViewById(R.id.detailsche);
        huiyi= (ImageView) findViewById(R.id.detailshuiyi);
        yuding= (ImageView) findViewById(R.id.detailscard);
        friends_grid= (GridView) findViewById(R.id.friends_grid);
        dc_hyrela= (RelativeLayout) findViewById(R.id.dc_hyrela);
        dc_isshow= (RelativeLayout) findViewById(R.id.dc_isshow);

        dc_picker= (RecyclerView) findViewById(R.id.dc_picker);
        // Horizontal strip of member avatars with zero spacing from the decoration below.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dc_picker.setLayoutManager(mLayoutManager);
        dc_picker.addItemDecoration(new SpacesItemDecoration(0));

        rela_gouwu= (RelativeLayout) findViewById(R.id.rela_gouwu);
        rela_gouwu2= (RelativeLayout) findViewById(R.id.rela_gouwu2);
        mainLayout = (RelativeLayout) findViewById(R.id.main2);
        headerView = (TextView) findViewById(R.id.right_menu_tv);
        shoppingCartView = (ImageView) findViewById(R.id.shopping_cart);
        headerLayout = (LinearLayout) findViewById(R.id.right_menu_item);

        youhui_count= (TextView) findViewById(R.id.youhui_count);
        youhui_list= (ListView) findViewById(R.id.youhui_list);
        leftMenu = (RecyclerView) findViewById(R.id.left_menu);
        rightMenu = (RecyclerView) findViewById(R.id.right_menu);
        dc_yinying= (ImageView) findViewById(R.id.dc_yinying);
        youhui_list.setDividerHeight(0);
        down= (ImageView) findViewById(R.id.down);
        // Both menu panes are vertical lists; onLeftItemSelected casts the right one's manager
        // back to LinearLayoutManager.
        leftMenu.setLayoutManager(new LinearLayoutManager(this));
        rightMenu.setLayoutManager(new LinearLayoutManager(this));

    }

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
        //右侧列表滚动监听,设置头部标签的滚动
        rightMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the right list cannot scroll further down, the header is taken from the row
                // at its top edge instead of the usual probing.
                if(!recyclerView.canScrollVertically(1)){
                    //滑到底部
                    showHeadView();
                }else{
                    View shipView;
                    //向上滑动
                    if (dy > 0){
                        shipView = rightMenu.findChildViewUnder(headerLayout.getX(),headerLayout.getMeasuredHeight()+1);
                    }else{
                        shipView = rightMenu.findChildViewUnder(headerLayout.getX(),0);
                    }
                    // Only rows with a content description are used; it is parsed as an adapter
                    // position and mapped to its category.
                    if (shipView != null && shipView.getContentDescription() != null){
                        int pos = Integer.parseInt(shipView.getContentDescription().toString());
                        BusinessFoodClassify_2 menu = rightAdapter.getMenuOfMenuByPosition(pos);
                        // Nothing to change when the row belongs to the category already in the
                        // header, unless a left tap is pending.
                        if (!leftClickType && menu.getTypename().equals(headMenu.getTypename())){
                            return;
                        }
                        //向上滑动
                        if (dy > 0 && headerLayout.getTranslationY() <= 1 && headerLayout.getTranslationY() >= -4*headerLayout.getMeasuredHeight()/5 && !leftClickType){
                            int moveY = shipView.getTop()-headerLayout.getMeasuredHeight();
                            headerLayout.setTranslationY(moveY);
                        }else if (dy < 0 && headerLayout.getTranslationY() <= 0 && !leftClickType){
                            headerView.setText(menu.getTypename());
                            int moveY = shipView.getBottom()-headerLayout.getMeasuredHeight();
                            headerLayout.setTranslationY(moveY);
                        }else{
                            headerLayout.setTranslationY(0);
                            headMenu = menu;
                            headerView.setText(headMenu.getTypename());
                            for (int i=0;i<dishMenuList.size();i++){
                                if (dishMenuList.get(i) == headMenu){
                                    leftAdapter.setSelectedNum(i);
                                    break;
                                }
                            }
                            if (leftClickType){
                                leftClickType = false;
                            }
                        }
                    }
                }

            }


        });
    }

    /**
     * 提交data数据至服务器
     */
    private void commData() {
        // Each unit in diancaiList becomes its own FoodAdd_2 with amount "1", so a dish added
        // three times is sent as three entries for order oid.
        List<FoodAdd_2> itemsObject2 = new ArrayList<FoodAdd_2>();
        for (int i = 0; i < diancaiList.size(); i++) {
            FoodAdd_2 foodAdd2= new FoodAdd_2();
            foodAdd2.setAmount("1");
            foodAdd2.setBusinesscommodityinfoid(diancaiList.get(i).getId());
            // The BigDecimal price is turned into text by string concatenation.
            foodAdd2.setRetailprice(diancaiList.get(i).getPrice()+"");
            foodAdd2.setOrderId(oid);
            itemsObject2.add(foodAdd2);

        }
        // The shared HttpRequest instance carries the body, so setObject must come before the
        // request; flag 1 routes the reply to the submit branch of onSucess.
        HttpRequest.intance().setObject(itemsObject2);

        HttpRequest.intance().getRequest(this, HTTP.OBJECT,1,"http://203.0.113.10:8081/api/Scan/FoodAdd",this);

    }

    /**
     * Shows or hides the cart popup and flips cartTag to match.
     */
    private void setCartShow() {
        if(cartTag==1){
            rela_gouwu.setVisibility(View.GONE);
            cartTag=0;
        }else{
            rela_gouwu.setVisibility(View.VISIBLE);
            cartTag=1;
        }
    }

    /**
     * The discount list and the dc_yinying image are shown one at a time; downTag records which
     * one is showing.
     */
    private void setYouhuiShow() {
        if(downTag==1){
            youhui_list.setVisibility(View.GONE);
            dc_yinying.setVisibility(View.VISIBLE);
            downTag=0;
        }else{
            youhui_list.setVisibility(View.VISIBLE);
            dc_yinying.setVisibility(View.GONE);
            downTag=1;
        }
    }
    private void getData(String shopId,String oid) {
        // Parameters go onto the shared HttpRequest instance before the GET is issued with flag 0.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().setParameter("BusinessId", shopId);

        HttpRequest.intance().getRequest(this, HTTP.GET,0,"http://203.0.113.10:8081/api/Order2/FoodAddInit",this);
    }

    private void setFriendsAdapter(List<OrderMember_2> orderMemberListRes,String url) {
        System.out.println("orderMemberListRes============="+orderMemberListRes.size());
        headAdapter=new FriendsHeadAdapter(this,orderMemberListRes,url);
        dc_picker.setAdapter(headAdapter);
        // Tapping an avatar reveals the dc_isshow overlay; tapping the overlay hides it again in
        // onClick.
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
     * The grid gets the same member list and image prefix as the avatar strip.
     */
    private void setFriendsGridAdapter(List<OrderMember_2> orderMemberListRes,String url) {
        adapter=new DcFriendsGridAdapter(this,orderMemberListRes,url);
        friends_grid.setAdapter(adapter);
    }

    private void setView(OrderInitRes_2 data) {
        setFriendsAdapter(data.getMembers(),mem_imgUrl);
        setFriendsGridAdapter(data.getMembers(),mem_imgUrl);
        // These show the order's own amount and sum; after the first add or remove they are
        // replaced by diancaiList's size and zongjia.
        shopping_cart_total_num.setText(data.getAmount()+"");
        shopping_cart_total_tv.setText(data.getSum()+"");
        
        // Service ids "1" to "4" each reveal one of the tingche, wifi, yuding and huiyi icons; any
        // other id is ignored.
        if(data.getServices()!=null && data.getServices().size()>0) {
            for(int k=0;k<data.getServices().size();k++){
                switch (data.getServices().get(k).getId()) {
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
        
        cart_shop_name.setText(data.getBusinessname());
        tv_name.setText(data.getBusinessname());
        renjun_price.setText("人均："+data.getAvgpeoplemoeny());
        price_one.setText(data.getVisitcount()+"");
        // On a load error Glide shows the imgbg drawable instead.
        Glide.with(getApplicationContext()).load(shop_imgUrl+data.getImagetitle()).error(R.drawable.imgbg).into(iv_image);
        // The menu is built before the discounts; initYouHui removes the first discount from the
        // list it receives.
        initAdapter(data.getFoodclassify());
        initYouHui(data.getDiscounts());

    }
    //根据菜单数据初始化适配器
    private void initAdapter(List<BusinessFoodClassify_2> foodclassify) {
        // Categories with a null food list are dropped, so later code can call getFoods() on every
        // entry of dishMenuList without a null check.
        for(int  b= 0;b<foodclassify.size();b++){
            if(foodclassify.get(b).getFoods()!=null){
                newfoodclassify.add(foodclassify.get(b));
            }
        }
        dishMenuList=newfoodclassify;
        // A fresh ShopCart is handed to the right adapter; this activity registers itself for left
        // selections and for dish add and remove callbacks.
        shopCart = new ShopCart();
        leftAdapter = new LeftMenuAdapter(this,newfoodclassify);
        rightAdapter = new AddRightDishAdapter(this,newfoodclassify,shopCart,cai_imgUrl);
        rightMenu.setAdapter(rightAdapter);
        leftMenu.setAdapter(leftAdapter);
        leftAdapter.addItemSelectedListener(this);
        rightAdapter.setShopCartImp(this);
        initHeadView();
    }
    //设置上部浮动标签
    private void initHeadView() {
        // The header starts at the category of right-list position 0.
        headMenu = rightAdapter.getMenuOfMenuByPosition(0);
        headerLayout.setContentDescription("0");
        headerView.setText(headMenu.getTypename());

    }

    @Override
    public void onLeftItemSelected(int position, BusinessFoodClassify_2 menu) {
       // Finds the right-list position of the chosen category's title row. Each earlier category
       // takes one title row plus one row per food: with 3 and 2 foods before position 2, size =
       // (1+3)+(1+2) = 7.
       int size=0;
        for(int m=0;m<position;m++){
            if(dishMenuList.get(m).getFoods()!=null) {
                size = 1 + dishMenuList.get(m).getFoods().size() + size;
            }
        }
        ((LinearLayoutManager) rightMenu.getLayoutManager()).scrollToPositionWithOffset(size,0);
        // Set after the jump so the scroll event it causes snaps the header and left selection to
        // the reached category.
        leftClickType = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_back_text:
                finish();
                break;
            case R.id.iv_image:
                Intent intent2 = new Intent(ScanAddActivity.this,NewShopDetailsActivity.class);
                intent2.putExtra("shopid", shop_id);
                startActivity(intent2);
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
                cartTag=0;
                break;
            case R.id.text_xiadan:
                // Submits only when the count text is a non-empty integer above zero; otherwise it
                // shows a prompt to pick dishes first.
                if(!TextUtils.isEmpty(shopping_cart_total_num.getText().toString())){
                    if(Integer.parseInt(shopping_cart_total_num.getText().toString())>0){
                        //有菜品
                        commData();
                    }else{
                        Toast.makeText(this, "请先选择菜品", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请先选择菜品", Toast.LENGTH_SHORT).show();
                }



                break;
            case R.id.shopping_cart:
                setCartData();
                break;
            case R.id.dc_isshow:
                dc_isshow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new cart adapter over diancaiList on each tap of the cart icon, then toggles the
     * popup.
     */
    private void setCartData() {
        cartListAdapter = new AddCartAdapter(this, diancaiList, new BaseCallback() {

            // position is the cart row index. Price and id are read before removal, since
            // the index no longer points at that dish afterwards.
            public void removeDish(Integer position, int i) {
                BigDecimal price=diancaiList.get(position).getPrice();
                String id=diancaiList.get(position).getId();
                diancaiList.remove(diancaiList.get(position));
                // Total and count are updated before the list is refreshed, mirroring remove().
                zongjia=zongjia.subtract(price);
                shopping_cart_total_tv.setText(zongjia+"");
                shopping_cart_total_num.setText(diancaiList.size()+"");
                cartListAdapter.notifyDataSetChanged();
                // Every food with the removed id, in any category, has its amount lowered by one;
                // the whole right list is then redrawn.
                for(int i2=0;i2<dishMenuList.size();i2++){
                    for(int t=0;t<dishMenuList.get(i2).getFoods().size();t++){
                        if(dishMenuList.get(i2).getFoods().get(t).getId().equals(id)){
                            dishMenuList.get(i2).getFoods().get(t).setAmount(dishMenuList.get(i2).getFoods().get(t).getAmount()-1);
                        }
                    }
                }

                rightAdapter.notifyDataSetChanged();
            }

            @Override
            public void processData(Object object, int i) {
                // The adapter passes the row position as a boxed Integer.
                removeDish((Integer) object, i);

            }
        });
        cart_list.setAdapter(cartListAdapter);
        setCartShow();
    }

    /**
     * Nothing is shown when the list is null or empty.
     */
    private void initYouHui(List<BusinessDiscount_2> discounts ) {
        if(discounts!=null && discounts.size()>0){
            // The count includes every discount, and the first one fills the header row. It is
            // then removed so the dropdown lists the rest: with 3 discounts the text reads "3个优惠"
            // and the list shows 2.
            youhui_count.setText(""+discounts.size()+"个优惠");
            shoudan.setText(discounts.get(0).getDescribe());
            img_shoudan.setImageResource(youimgs[Integer.parseInt(discounts.get(0).getId())]);
            discounts.remove(0);
            System.out.println("discountsdiscountssize======"+discounts.size());
            youhuiAdapter=new NewYouhuiAdapter(this,discounts);
            youhui_list.setAdapter(youhuiAdapter);
        }

    }

    private void showHeadView(){
        // Resets any push offset, then takes the category for the position after the top row's
        // description and selects it on the left by reference.
        headerLayout.setTranslationY(0);
        View view = rightMenu.findChildViewUnder(headerView.getX(),0);
        // No header change when no described row lies at the top.
        if (view == null || view.getContentDescription() == null){
            return;
        }
        int pos = Integer.parseInt(view.getContentDescription().toString());
        headMenu = rightAdapter.getMenuOfMenuByPosition(pos+1);
        headerView.setText(headMenu.getTypename());
        for (int i=0;i<dishMenuList.size();i++){
            if (dishMenuList.get(i) == headMenu){
                leftAdapter.setSelectedNum(i);
                break;
            }
        }
    }
    @Override
    public void onSucess(int flag, int statusCode, String responseString) {
        // Flag 1 is the dish submission reply; result code 0 means success.
        if(flag==1){
            System.out.println("tiijaocaipin================"+responseString);
            BaseResult results = JSON.parseObject(responseString, BaseResult.class);
            if(results.getResultCode() == 0){
                Toast.makeText(ScanAddActivity.this, "提交菜品成功", Toast.LENGTH_LONG).show();
                // orderType "1" opens NewOrderDetailsActivity and any other value opens
                // ScanDetailsActivity, both with the order id; this screen then finishes.
                if(orderType.equals("1")){
                    Intent intent =new Intent(ScanAddActivity.this, NewOrderDetailsActivity.class);
                    intent.putExtra("oid", oid);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent =new Intent(ScanAddActivity.this, ScanDetailsActivity.class);
                    intent.putExtra("oid", oid);
                    startActivity(intent);
                    finish();
                }

            }
            else{
                // On a non-zero result code the server's message is shown and the screen stays
                // open.
                Toast.makeText(ScanAddActivity.this, ""+results.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onFail(int flag, int statusCode, String error_msg) {
    }
    @Override
    public void add(View animationView, final int pos, BusinessFood_2 food) {
        System.out.println("size==============="+ food.getAmount());
        diancaiList.add(food);
        zongjia=zongjia.add(food.getPrice());
        shopping_cart_total_tv.setText(zongjia+"");
        shopping_cart_total_num.setText(diancaiList.size()+"");
        rightAdapter.notifyItemChanged(pos);

    }

    @Override
    public void remove(View removedView, final int pos, BusinessFood_2 food) {
        // List.remove(Object) drops only the first matching entry, so one unit is removed per
        // call.
        diancaiList.remove(food);
        zongjia=zongjia.subtract(food.getPrice());
        shopping_cart_total_tv.setText(zongjia+"");
        shopping_cart_total_num.setText(diancaiList.size()+"");
        rightAdapter.notifyItemChanged(pos);

    }

    /**
     * Sets left, right and bottom spacing to the given value and top to zero; it is used with 0
     * for the avatar strip.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space=space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left=space;
            outRect.right=space;
            outRect.bottom=space;
            outRect.top=0;

        }
    }
}
