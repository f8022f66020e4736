/*
 * Shows the orders the member has joined as a paged list of ten per page, with pull-up loading of
 * further pages and a tap that opens the order's detail screen. getData (request id 0) loads the
 * page in pageIndex and sets a new adapter over the returned list datas2. getData2 (id 1) loads
 * the next page and appends it to datas2. Both replies arrive in onSucess, and onFail only stops
 * the refresh spinner.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MyOrderAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderListRes_2;
import activity.hand.com.handapplication.bean.OrderListRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class MyDianCaiActivity extends BaseActivity implements OnRequestListener {

    private ListView diancai_list;
    private TextView back_text;
    private View view;
    /**
     * Page number sent with each request, starting at 1 and raised by one before each pull-up
     * load.
     */
    private int pageIndex = 1;
    private MyOrderAdapter adapter;
    /**
     * datas2 starts null and becomes the adapter's list after the first successful page; datas
     * holds only the latest appended page.
     */
    private List<OrderListRes_2> datas2,datas = new ArrayList<>();
    private SwipyRefreshLayout swipyRefreshLayout;
    private String img_url;

    @Override
    public void findViewById() {
        diancai_list = (ListView) findViewById(R.id.diancai_list);
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("我参与的");
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.order_view);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_dian_cai, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
    	getData();
    }

    /**
     * Requests page pageIndex of the joined-orders list with a page size of 10; the parameters are
     * set on the intance() object before the GET, and the reply carries request id 0.
     */
    private void getData(){
        HttpRequest.intance().setParameter("status","");
        HttpRequest.intance().setParameter("pageIndex",""+pageIndex);
        HttpRequest.intance().setParameter("pageCount","10");
        HttpRequest.intance().getRequest(MyDianCaiActivity.this, HTTP.GET,0, "http://203.0.113.10:8081/api/Order/OrderJoinlist",MyDianCaiActivity.this);
    }

    /**
     * Same request as getData but with request id 1, so onSucess appends the rows instead of
     * replacing the list.
     */
    private void getData2(){
        HttpRequest.intance().setParameter("status","");
        HttpRequest.intance().setParameter("pageIndex",""+pageIndex);
        HttpRequest.intance().setParameter("pageCount","10");
        HttpRequest.intance().getRequest(MyDianCaiActivity.this, HTTP.GET,1, "http://203.0.113.10:8081/api/Order/OrderJoinlist",MyDianCaiActivity.this);
    }

    @Override
    public void setListener() {
    	swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // the first page never came (failed or refused): load it again
                    if (datas2 == null) {
                        getData();
                        return;
                    }
                    // The next page is requested only once a first page exists, so appended rows
                    // have a list to join.
                    pageIndex++;
                    getData2();
                }
            }
        });
        diancai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyDianCaiActivity.this,DianCaiDetailsActivity.class);
                // Rows map one-to-one to datas2, so the position gives the order whose ID is
                // passed to the detail screen.
                intent.putExtra("orderId",datas2.get(position).getID());
                startActivity(intent);
            }
        });
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        // First-page reply: a new adapter replaces any old one, and an empty page shows a no-data
        // toast.
        if (requestId == 0){
            System.out.println("diancai================================="+response);
            CollectionResultOfOrderListRes_2 result = JSON.parseObject(response,CollectionResultOfOrderListRes_2.class);
            if (result.getResultCode() == 0){
                swipyRefreshLayout.setRefreshing(false);
                img_url = result.getResultDate1();
                datas2 = result.getDatas();
                adapter = new MyOrderAdapter(this, img_url, datas2, new BaseCallback<Integer>() {
                    @Override
                    public void processData(Integer position, int type) {
                    }
                });
                diancai_list.setAdapter(adapter);
                if (datas2.size()<=0){
                    Toast.makeText(MyDianCaiActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }else{
                swipyRefreshLayout.setRefreshing(false);
                Toast.makeText(MyDianCaiActivity.this,""+result.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // Next-page reply: rows are appended to datas2, the list the adapter was built with, and
        // the adapter is told to redraw; an empty page shows a no-data toast instead.
        if (requestId == 1){
            System.out.println("diancai================================="+response);
            CollectionResultOfOrderListRes_2 result = JSON.parseObject(response,CollectionResultOfOrderListRes_2.class);
            if (result.getResultCode() == 0){
                swipyRefreshLayout.setRefreshing(false);
                img_url = result.getResultDate1();
                datas = result.getDatas();
                if (datas.size()>0){
                    datas2.addAll(datas);
                    adapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(MyDianCaiActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }else{
                swipyRefreshLayout.setRefreshing(false);
                Toast.makeText(MyDianCaiActivity.this,""+result.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int code, String response) {
        swipyRefreshLayout.setRefreshing(false);
    }
}
