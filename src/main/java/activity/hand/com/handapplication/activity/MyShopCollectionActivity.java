/*
 * Lists the user's saved shops in a swipeable list; a swipe removes a shop and a tap opens it.
 * getData sends request id 0. A non-empty reply fills a SlideViewAdapter, whose remove callback
 * shows a loading indicator and calls quxiao; an empty reply shows wushoucang. quxiao records the
 * row in pos and sends request id 6 with that row's id as businessid; on success the row at pos is
 * dropped from datas and the adapter is refreshed. A tap starts NewDCActivity with the shop id,
 * and first sends the com.bingding.jpush broadcast when member info is stored.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.SlideViewAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.Recommend;
import activity.hand.com.handapplication.bean.ResultCollection;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;
import activity.hand.com.handapplication.ui.SwipeLayout;
import activity.hand.com.handapplication.ui.SwipeListView;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MyShopCollectionActivity extends BaseActivity implements OnRequestListener {

    private SwipeListView collect_list;

    private View view;

    /**
     * Rows shown by the adapter, in list order; null until a non-empty load succeeds. Both the
     * delete and the tap use list positions as indexes into it.
     */
    private List<Recommend> datas;

    private ImageView wushoucang;

    /**
     * Taken from ResultDate1 of the load reply; the same value is passed to the adapter.
     */
    private String img_url;

    private TextView back_text;

    SlideViewAdapter myAdapter;

    /**
     * Row waiting to be deleted. quxiao sets it and the request 6 reply reads it, so it must not
     * change between the two.
     */
    private int pos;

    private ArrayList<SwipeLayout> opendItems = new ArrayList<SwipeLayout>();

    @Override
    public void findViewById() {
        wushoucang = (ImageView) findViewById(R.id.wushoucang);
        collect_list = (SwipeListView) findViewById(R.id.collect_list);
        collect_list.setDividerHeight(0);
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("我的收藏");
        collect_list.setDividerHeight(2);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_shop_collection, null);
        setContentView(view);
    }

    /**
     * Hides the loading indicator for whichever request failed; only a delete shows one here.
     */
    @Override
    public void onFail(int requestId, int status, String response) {
        cancelLoading();
    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            System.out.println("my_collection==========================" + response);
            ResultCollection collection = JSON.parseObject(response, ResultCollection.class);
            if (collection.getResultCode() == 0) {
                // An empty list shows the wushoucang image instead of building an adapter.
                if (collection.getDatas().size()>0) {
                    wushoucang.setVisibility(View.GONE);
                    datas = collection.getDatas();
                    img_url = collection.getResultDate1();
                    myAdapter=new SlideViewAdapter(this, datas,collection.getResultDate1());
                    collect_list.setAdapter(myAdapter);
                    // The callback gets the swiped row's index, which quxiao uses as an index into
                    // datas.
                    myAdapter.setRemoveListener(new SlideViewAdapter.OnMoveListener() {
                        @Override
                        public void onRemoveItem(int i) {
                            // The loading indicator stays up until request 6 returns, and every
                            // path for that request cancels it.
                            showLoading("");
                            quxiao(i);
                        }

                        @Override
                        public void onSaveItem(int i) {

                        }
                    });
                } else {
                    wushoucang.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "" + collection.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Request id 6 is the delete sent by quxiao.
        if (requestId == 6){
            System.out.println("delete_collection=========================="+response);
            BaseResult result=JSON.parseObject(response,BaseResult.class);
            if (result.getResultCode()==0){
                cancelLoading();
                // Removes by position, so later rows shift up: deleting row 1 of 4 leaves 3 rows,
                // and the old row 2 becomes row 1.
                datas.remove(pos);
                myAdapter.notifyData(datas);
                collect_list.slideBack();
            }else {
                cancelLoading();
                Toast.makeText(this, "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        getData();
    }

    private void getData() {
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/MemberInfo/Mycollection2", this);
    }

    private void quxiao(int position){
        pos=position;
        // The parameter goes on the shared HttpRequest instance before the request is sent.
        HttpRequest.intance().setParameter("businessid",datas.get(position).getId());
        HttpRequest.intance().getRequest(this,HTTP.GET,6,"http://203.0.113.10:8081/api/MemberInfo/DeleteMycollection",this);
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The broadcast goes out only when member info is stored; the shop page opens
                // either way.
                if (SPUtils.getMemberInfo(MyShopCollectionActivity.this) != null) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.bingding.jpush");
                    sendBroadcast(intent1);
                }
                Intent intent = new Intent(MyShopCollectionActivity.this, NewDCActivity.class);
                // The position indexes datas directly, because no header view is added to this
                // list.
                intent.putExtra("shopid", datas.get(position).getId());
                intent.putExtra("tag", "tuijian");
                startActivity(intent);
            }
        });

    }


}
