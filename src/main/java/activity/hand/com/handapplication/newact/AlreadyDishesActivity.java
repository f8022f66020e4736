/*
 * Shows the dishes ordered for one order, grouped by member in an expandable list, with the item
 * count and sum above it. processLogic registers a local broadcast receiver, reads the order id
 * from the "oid" extra and fetches the order. Each "Android.NEWDCPRICE" broadcast repeats that
 * fetch with the same id, and onDestroy unregisters the receiver. A successful response is parsed
 * with fastjson and rebuilds the adapter, with every group expanded. Group clicks are consumed, so
 * the groups cannot be collapsed.
 */
package activity.hand.com.handapplication.newact;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.IndicatorExpandableListAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.ObjectResultOfOrderFoodRes_2;
import activity.hand.com.handapplication.bean.OrderFoodRes_2;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

public class AlreadyDishesActivity extends BaseActivity implements OnRequestListener {
    private View view;
    private TextView back, card_back_title, amount, alzongjia;
    private ExpandableListView expandableListView;
    private IndicatorExpandableListAdapter adapter;
    /**
     * Set in receiveAdDownload and kept so onDestroy can unregister the receiver from the same
     * manager.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Order id from the launching intent; getData reuses it for every reload, including reloads
     * triggered by the broadcast.
     */
    private String oid;
    // Reloads the order whenever the "Android.NEWDCPRICE" broadcast arrives
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };

    @Override
    public void findViewById() {
        card_back_title = (TextView) findViewById(R.id.card_back_title);
        card_back_title.setText("已点菜品");
        back = (TextView) findViewById(R.id.card_back_text);
        amount = (TextView) findViewById(R.id.amount);
        alzongjia = (TextView) findViewById(R.id.alzongjia);
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_list);
        // Removing the default indicator leaves all group-row visuals to the adapter.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_already_dishes, null);
        setContentView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister so the manager stops delivering broadcasts that would call getData on a
        // destroyed activity.
        broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
    }

    private void getData() {
        // The order id is set on the shared request object immediately before the request that
        // must carry it.
        HttpRequest.intance().setParameter("orderId", oid);
        // Request id 0 tags this call so onSucess can route the reply. Failures go to onFail,
        // which ignores them and leaves the list as it was.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order2/OrderFood", this);
    }

    @Override
    public void onFail(int requestId, int code, String message) {

    }

    @Override
    public void onSucess(int requestId, int code, String json) {
        System.out.println("alreadyalreadyalreadyalready====" + json);
        if (requestId == 0) {
            ObjectResultOfOrderFoodRes_2 result = JSON.parseObject(json, ObjectResultOfOrderFoodRes_2.class);
            // Only result code 0 updates the screen; any other code is dropped without a message.
            if (result.getResultCode() == 0) {
                setListData(result.getData(), result.getResultDate1());
            }
        }
    }

    @Override
    public void processLogic() {
        // The receiver is live from here, so a broadcast sent during the initial fetch also
        // triggers a reload.
        receiveAdDownload();
        oid = getIntent().getStringExtra("oid");
        getData();
    }

    private void receiveAdDownload() {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.NEWDCPRICE");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    private void setListData(OrderFoodRes_2 data, String imgUrl) {
        // The count and sum come straight from the response; the count is wrapped in fixed text on
        // both sides.
        amount.setText("共" + data.getAmount() + "份");
        alzongjia.setText(data.getSum() + "");
        // A new adapter is built on every response, so a reload replaces the whole list. The
        // response's resultDate1 value is passed as the adapter's image URL argument.
        adapter = new IndicatorExpandableListAdapter(AlreadyDishesActivity.this, data.getMembers(), imgUrl);
        expandableListView.setAdapter(adapter);
        // Expand every group after setting the adapter. For example, three members give
        // expandGroup(0), expandGroup(1) and expandGroup(2). With the group click handler this
        // keeps all dishes visible.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Consume group clicks so groups stay expanded
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true is what blocks the default expand and collapse; the row view is
                // also marked clickable.
                v.setClickable(true);
                return true;
            }
        });
    }

}
