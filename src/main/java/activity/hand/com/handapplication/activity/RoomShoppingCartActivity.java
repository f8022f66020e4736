/*
 * Shows the dishes already picked for one order, lets the owner raise or lower each dish's count,
 * and hands the list on to a submit screen. The order id and a display flag arrive as intent
 * extras. The list is fetched with request id 1 and each plus or minus sends request id 0, and
 * onSucess tells the two replies apart by that id. A local broadcast for the same order resets the
 * running total and fetches the list again. Whenever the screen is closed by the back text or the
 * back key, the value in jj is returned as the activity result.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.RoomCartAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback3;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfmemberPicked;
import activity.hand.com.handapplication.bean.OrderFoodChoseByOwner;
import activity.hand.com.handapplication.bean.foodPick;
import activity.hand.com.handapplication.bean.memberPicked;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RoomShoppingCartActivity extends BaseActivity implements OnRequestListener {

    private View view;
    private TextView card_back_text,zong_price,cart_room_xiadan;
    private RelativeLayout bottom_rela;

    private RoomCartAdapter rvAdapter;
    private RecyclerView room_cart_rv;
    /**
     * Only the value "xianshi" in isXiadan shows the order button, and the same value is handed to
     * the adapter.
     */
    private String oid,isXiadan;
    private String roomid, businessid,qunzhu;

    private List<memberPicked> datas;


    /**
     * Starts as "meiyou" and becomes "jiajiancai" once chooseFood runs; it is returned in the
     * result extra "jj".
     */
    private String jj="meiyou";


    /**
     * Set to this activity each time processLogic runs; nothing here clears it.
     */
    public static RoomShoppingCartActivity instance;


    @Override
    public void loaclContentView() {

        view = getLayoutInflater().inflate(R.layout.activity_room_shopping_cart, null);

        setContentView(view);
    }

    @Override
    public void findViewById() {

        zong_price = (TextView) findViewById(R.id.zong_price);
        bottom_rela = (RelativeLayout) findViewById(R.id.bottom_rela);

        room_cart_rv = (RecyclerView) findViewById(R.id.room_cart_rv);

        card_back_text = (TextView) findViewById(R.id.card_back_text);
        card_back_text.setText("已点菜品");
        cart_room_xiadan = (TextView) findViewById(R.id.cart_room_xiadan);


    }

    @Override
    public void processLogic() {
      instance=this;

        oid=getIntent().getStringExtra("oid");
        isXiadan=getIntent().getStringExtra("isXiadan");

        // isXiadan must be present in the intent, because a missing extra throws here;
        // cart_room_xiadan must already be found.
        if (isXiadan.equals("xianshi")) {
            cart_room_xiadan.setVisibility(View.VISIBLE);
        } else {
            cart_room_xiadan.setVisibility(View.GONE);

        }


        //获取已点菜品
        getDtat();

        receiveAdDownload2();


    }

    LocalBroadcastManager broadcastManager2;

    /**
     * The receiver listens for the "diancai" action only; onDestroy unregisters it, so
     * processLogic must have run before the activity is destroyed.
     */
    private void receiveAdDownload2() {
        broadcastManager2 = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("diancai");
        broadcastManager2.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other orders are ignored by comparing "oiderid" with oid. A message
            // containing 开启 stores "nonull" under the key "diancai", one containing 关闭 stores
            // "wancheng", and any other text leaves the key alone. Every matching message is shown
            // as a toast at the top.
            if (intent.getStringExtra("name")!=null){
                if(intent.getStringExtra("oiderid").equals(oid)){
                    String message=intent.getStringExtra("name");

                    if (message.contains("开启")){
                        SPUtils.setString("diancai", "nonull");
                    }
                   else if (message.contains("关闭")){
                        SPUtils.setString("diancai", "wancheng");
                    }

                    Toast toast = Toast.makeText(RoomShoppingCartActivity.this, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();


                    // initRv adds onto jiage, so it is zeroed before the refetch; otherwise the
                    // new total would include the old one.
                    jiage=0.0;
                    getDtat();
                }

            }
        }
    };

    @Override
    public void setListener() {

        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("jj", jj);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        cart_room_xiadan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero total is detected by its text: initRv writes 0 as "¥0.0", and a total
                // from the server may read "¥0.00". Either one blocks submission.
                if (zong_price.getText().equals("¥0.0")||zong_price.getText().equals("¥0.00")){
                    Toast.makeText(RoomShoppingCartActivity.this,"请先选择菜品",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(RoomShoppingCartActivity.this, SubmitOrderActivity.class);
                    // datas is the list from the last successful fetch, passed as a Serializable
                    // together with the ids that SubmitOrderActivity receives.
                    intent.putExtra("datas", (Serializable) datas);
                    intent.putExtra("oid", oid);
                    intent.putExtra("roomid", roomid);
                    intent.putExtra("businessid", businessid);
                    startActivity(intent);
                }




            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delivers the same result as the back text before finishing; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("jj", jj);
            setResult(Activity.RESULT_OK, intent);
          finish();

            return false;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager2.unregisterReceiver(mAdDownLoadReceiver);
    }

    /**
     * Running total; initRv adds to it and only the broadcast receiver resets it.
     */
    double jiage=0;

    /**
     * Sums price times number over every food of every member, rounds half up to two places and
     * shows the result. For example, foods at 12.5 × 2 and 3.333 × 3 give 34.999, which rounds to
     * 35.0 and shows "¥35.0". data1 and data2 are passed to the adapter untouched.
     */
    private void initRv(String data1, String data2) {

        for (int i=0;i<datas.size();i++) {
            for (int j=0;j<datas.get(i).getFoods().size();j++){
                jiage+= (datas.get(i).getFoods().get(j).getPrice()*datas.get(i).getFoods().get(j).getNumber());
            }
        }

        BigDecimal jj1  =   new BigDecimal(jiage);
        jiage  =  jj1.setScale( 2 ,  BigDecimal.ROUND_HALF_UP).doubleValue();
        zong_price.setText("¥" + jiage);

        // The callback gets the food index as ketPosition and the member index as addposition.
        // Type 1 sends a count of -1 and any other type sends +1, along with that food's id and
        // price.
        rvAdapter = new RoomCartAdapter(this, datas, isXiadan, data1, data2, new BaseCallback3() {


            @Override
            public void processData(Object ketPosition, int type, int addposition) {
                if (type == 1) {


                    chooseFood(datas.get(addposition).getID(),
                            datas.get(addposition).getFoods().get((Integer) ketPosition).getId(),
                            datas.get(addposition).getFoods().get((Integer) ketPosition).getPrice(), -1);
                } else {


                    chooseFood(datas.get(addposition).getID(),
                            datas.get(addposition).getFoods().get((Integer) ketPosition).getId(),
                            datas.get(addposition).getFoods().get((Integer) ketPosition).getPrice(), 1);

                }

            }
        });
        // Each successful fetch sets a new adapter and layout manager, replacing the previous
        // list.
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        room_cart_rv.setLayoutManager(manager2);
        room_cart_rv.setAdapter(rvAdapter);

    }


    @Override
    public void onSucess(int requestId, int code, String msg) {


        // Request 1 answers getDtat; datas and the list are replaced only when resultCode is 0,
        // otherwise the old list stays.
        if (requestId == 1) {
//已点菜品
            System.out.println("carcarcacacacacacacacacac==============" + msg);


            CollectionResultOfmemberPicked collectionResultOfmemberPicked = JSON.parseObject(msg, CollectionResultOfmemberPicked.class);
            if (collectionResultOfmemberPicked.getResultCode() == 0) {

                datas = collectionResultOfmemberPicked.getDatas();

                initRv(collectionResultOfmemberPicked.getResultDate1(), collectionResultOfmemberPicked.getResultDate2());

            }


        }

        // Request 0 answers chooseFood; on success only the total text is replaced, with the
        // server's resultDate2, and jiage is left as it was.
        if (requestId == 0) {
//点菜整单返回
            System.out.println("dddddddddddddddddd==============" + msg);


            BaseResult baseResult = JSON.parseObject(msg, BaseResult.class);
            if (baseResult.getResultCode() == 0) {

                zong_price.setText("¥" + baseResult.getResultDate2());

            }


        }


    }



    /**
     * A failed request leaves the list and the total as they were.
     */
    @Override
    public void onFail(int requestId, int status, String error) {

    }


    /**
     * mid is the member id, cid the commodity id and num the change in count (+1 or -1). The owner
     * id comes from the stored member info. The body is set on the shared HttpRequest before the
     * request that carries it, so setObject must come first.
     */
    private void chooseFood(String mid, String cid, double price, int num) {
        jj = "jiajiancai";
        OrderFoodChoseByOwner orderFoodChoseByOwner = new OrderFoodChoseByOwner();
        orderFoodChoseByOwner.setBusinessCommodityInfoID(cid);
        orderFoodChoseByOwner.setMemberID(mid);
        orderFoodChoseByOwner.setOrderInfoID(oid);
        orderFoodChoseByOwner.setOwnerID(SPUtils.getMemberInfo2().getId());
        orderFoodChoseByOwner.setRetailPrice(price);
        orderFoodChoseByOwner.setNumber(num);
        HttpRequest.intance().setObject(orderFoodChoseByOwner);
        HttpRequest.intance().getRequest(RoomShoppingCartActivity.this, HTTP.OBJECT, 0, "http://203.0.113.10:8081/api/Order/OrderFoodChoseByOwner", this);
    }

    /**
     * Sends the order id as "orderId" with request id 1; the reply arrives in onSucess.
     */
    private void getDtat() {

        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().getRequest(this, HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/OrderPicked", this);
    }

}
