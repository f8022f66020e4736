/*
 * Lists the goods of a single order together with a running total price. processLogic reads the
 * order id and the "islouzhu" marker, and shows the pay area only when the marker is "louzhu".
 * getChildData then requests the order's items under id 11. onSucess passes the parsed items and
 * resultDate1, as the shipping value, to setListAdapter. That method sums number × retail price
 * into jiage and builds the adapter. The adapter's callback moves the total up or down by one unit
 * price for each quantity change.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.OrderDetailsAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.GuoWuCheShangPin;
import activity.hand.com.handapplication.bean.ResultOfGuoWuChe;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetalisActivity extends BaseActivity implements OnRequestListener{

    private RecyclerView order_detalis_rv;
    private OrderDetailsAdapter adapter;
    private TextView card_back_text;
    private View view;
    private String orderID,louzhu;
    private RelativeLayout go_pay;
    private TextView zong_price;
    /**
     * Running total, starting at 0.0, shared by the first summation and every adjustment the
     * adapter callback makes later.
     */
    double jiage=0.0;

    private void getChildData(String id){
        // The order id is placed on the shared HttpRequest instance before the request goes out.
        HttpRequest.intance().setParameter("orderid",id);
        HttpRequest.intance().getRequest(this,HTTP.GET,11, "http://203.0.113.1:8081/api/GouWuChe/GouWuCheCommodityByOrderid",this);
    }

    private void setListAdapter(final List<GuoWuCheShangPin> items,String yunfei){
        // For example, items of 2 × 5.0 and 1 × 3.5 give jiage = 13.5.
        for (int i=0;i<items.size();i++){
            jiage=jiage+items.get(i).getNumber()*items.get(i).getRetailprice();
        }
        zong_price.setText("合计："+jiage);
        adapter=new OrderDetailsAdapter(this, items,louzhu,yunfei, new BaseCallback() {
            @Override
            public void processData(Object index, int position) {
                // index arrives as an Object and is cast to Integer, so the adapter has to pass
                // the item position as an Integer; the int argument carries the direction.
                adjustTotal((Integer) index,position);
            }
            public void adjustTotal(Integer index, int position) {
                // A value of 1 subtracts one unit price, for example 13.5 − 5.0 = 8.5, and any
                // other value adds one; the item's number field is only printed.
                if (position==1){
                    System.out.println("number====="+"number======"+items.get(index).getNumber());
                    jiage=jiage-items.get(index).getRetailprice();
                    zong_price.setText("合计："+jiage);
                }else{
                    System.out.println("number====="+"number======"+items.get(index).getNumber());
                    jiage=jiage+items.get(index).getRetailprice();
                    zong_price.setText("合计："+jiage);
                }

            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        order_detalis_rv.setLayoutManager(linearLayoutManager);
        order_detalis_rv.setAdapter(adapter);
    }

    @Override
    public void findViewById() {
        order_detalis_rv=(RecyclerView)findViewById(R.id.order_detalis_rv);
        card_back_text=(TextView)findViewById(R.id.card_back_text);
        go_pay=(RelativeLayout)findViewById(R.id.go_pay);
        zong_price=(TextView)findViewById(R.id.zong_price);
    }

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_order_detalis,null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int extra, String body) {

    }

    @Override
    public void onSucess(int requestId, int extra, String body) {
        if (requestId==11){
            System.out.println("gouwuche222222222222=================================="+body);
            ResultOfGuoWuChe gouWuChe= JSON.parseObject(body ,ResultOfGuoWuChe.class);
            if (gouWuChe.getResultCode()==0){
                // If there is no item list, setListAdapter is skipped, so no list appears and the
                // total text is never set.
                if (gouWuChe.getDatas()!=null){
                    setListAdapter(gouWuChe.getDatas(),gouWuChe.getResultDate1());
                }
            }
        }
    }

    @Override
    public void processLogic() {
        orderID=getIntent().getStringExtra("id");
        louzhu=getIntent().getStringExtra("islouzhu");
        // Calling equals on the extra requires the caller to pass "islouzhu".
        if (louzhu.equals("louzhu")){
            go_pay.setVisibility(View.VISIBLE);
        }else{
            go_pay.setVisibility(View.GONE);
        }
        getChildData(orderID);
    }

    @Override
    public void setListener() {
        card_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
