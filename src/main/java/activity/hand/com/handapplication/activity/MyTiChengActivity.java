/*
 * Shows the user's commission records in a paged list, with a header holding two totals. More
 * pages load when the list is pulled at the bottom. Request id 0 loads page 1 into datas and
 * builds a new TiChengAdapter; request id 1 loads page pageIndex and appends it to datas.
 * pageIndex is raised before each extra-page request and lowered again when that request fails, so
 * it follows the last page loaded. Tapping the header's count row opens MyTCListViewActivity
 * unless the count reads "0".
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.TiChengAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.CollectionResultOfdeductRes;
import activity.hand.com.handapplication.bean.deductRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MyTiChengActivity extends BaseActivity implements OnRequestListener {

    private ListView diancai_list;

    private TiChengAdapter adapter;

    private View view;

    private TextView back_text, xian_count, tv_ticheng;

    private RelativeLayout rela_count;

    /**
     * datas holds every record loaded so far; datas2 holds only the page from the latest request
     * 1.
     */
    private List<deductRes> datas, datas2;

    private View headView;

    /**
     * Starts at 1 to match the page 1 that getData always asks for.
     */
    private int pageIndex = 1;
    private SwipyRefreshLayout swipyRefreshLayout;

    @Override
    public void findViewById() {
        diancai_list = (ListView) findViewById(R.id.diancai_list);
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("我的提成");
        headView = View.inflate(this, R.layout.ticheng_head, null);
        tv_ticheng = (TextView) headView.findViewById(R.id.tv_ticheng);
        xian_count = (TextView) headView.findViewById(R.id.xian_count);
        rela_count = (RelativeLayout) headView.findViewById(R.id.rela_count);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.order_view);
        // The header takes list position 0 above the records. It is added here, before setAdapter
        // runs, as older Android versions require.
        diancai_list.addHeaderView(headView);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_ti_cheng, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int status, String response) {
        swipyRefreshLayout.setRefreshing(false);
        // Only the paging request advanced pageIndex, so only it rolls the page back.
        if (requestId == 1) {
            pageIndex -= 1;
        }
    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            System.out.println("ticheng============================" + response);
            CollectionResultOfdeductRes res = JSON.parseObject(response, CollectionResultOfdeductRes.class);
            if (res.getResultCode() == 0) {
                swipyRefreshLayout.setRefreshing(false);
                datas = res.getDatas();
                // ResultDate2 fills tv_ticheng and ResultDate3 fills xian_count; the count row's
                // click handler compares the latter with "0".
                tv_ticheng.setText(res.getResultDate2());
                xian_count.setText(res.getResultDate3());
                // Replaces any earlier adapter, discarding pages appended before.
                setAdapter();
            } else {
                swipyRefreshLayout.setRefreshing(false);
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (requestId == 1) {
            System.out.println("ticheng============================" + response);
            CollectionResultOfdeductRes res = JSON.parseObject(response, CollectionResultOfdeductRes.class);
            if (res.getResultCode() == 0) {
                swipyRefreshLayout.setRefreshing(false);
                datas2 = res.getDatas();
                // Appends the new page to datas, the list the adapter was built from, then tells
                // the adapter to redraw.
                datas.addAll(datas2);
                adapter.notifyDataSetChanged();
            } else {
                swipyRefreshLayout.setRefreshing(false);
                // Undoes the increment made before getData2, so the same page is requested on the
                // next pull.
                pageIndex -= 1;
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        //发送请求
        getData();
    }

    private void getData() {
        // The first page is always page 1 with 10 records per page.
        HttpRequest.intance().setParameter("pageIndex", "1");
        HttpRequest.intance().setParameter("pageCount", "10");
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.10:8081/api/Order/Deductlist", this);
    }

    private void getData2() {
        // pageIndex has already been raised by the refresh listener before this call.
        HttpRequest.intance().setParameter("pageIndex", "" + pageIndex);
        HttpRequest.intance().setParameter("pageCount", "10");
        HttpRequest.intance().getRequest(this, HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/Deductlist", this);
    }

    @Override
    public void setListener() {

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A bottom pull before any successful load retries page 1. After that it asks for
                // the next page: with pages 1 and 2 loaded, pageIndex goes from 2 to 3, and a
                // failure brings it back to 2. Pulls in any other direction send nothing.
                if (direction == SwipyRefreshLayoutDirection.BOTTOM && datas == null) {
                    getData();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    pageIndex += 1;
                    getData2();
                }
            }
        });

        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rela_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the text shown in the header, which comes from ResultDate3 of the first
                // load.
                if (xian_count.getText().toString().equals("0")) {
                    Toast.makeText(MyTiChengActivity.this, "下线用户为0", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MyTiChengActivity.this, MyTCListViewActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void setAdapter() {
        adapter = new TiChengAdapter(this, datas);
        diancai_list.setAdapter(adapter);
    }


}
