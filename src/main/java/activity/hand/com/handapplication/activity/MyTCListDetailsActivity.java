/*
 * Shows the users at one level; the level comes from the "tag" string extra. processLogic reads
 * it, and getData sends it as the level parameter with request id 0. A successful non-empty reply
 * builds a TCListDetailsAdapter from the list and the reply's ResultDate1 value; any other reply
 * shows a toast.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.TCListDetailsAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.CollectionResultOfJuniorRST;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

public class MyTCListDetailsActivity extends BaseActivity implements OnRequestListener {

    private ListView tcList_list;

    private View view;

    private TextView back;

    private TCListDetailsAdapter adapter;

    /**
     * Level as a string, for example "3" when MyTCListViewActivity opens the third row.
     */
    private String tag;

    @Override
    public void findViewById() {
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("用户列表");
        tcList_list = (ListView) findViewById(R.id.tcList_list);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_tclist_details, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int status, String response) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        if (requestId == 0) {
            System.out.println("ticheng============================" + response);
            CollectionResultOfJuniorRST rst = JSON.parseObject(response, CollectionResultOfJuniorRST.class);
            if (rst.getResultCode() == 0) {
                // With an empty list no adapter is set, so only the toast appears.
                if (rst.getDatas().size() > 0) {
                    // Builds a new adapter on each successful load rather than updating an old
                    // one.
                    adapter = new TCListDetailsAdapter(this, rst.getDatas(), rst.getResultDate1());
                    tcList_list.setAdapter(adapter);
                } else {
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "" + rst.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        tag=getIntent().getStringExtra("tag");
        //请求数据
        getData(tag);
    }

    private void getData(String level){
        // Set on the shared HttpRequest instance before the request that carries it.
        HttpRequest.intance().setParameter("level",level);
        HttpRequest.intance().getRequest(this,HTTP.GET,0,"http://203.0.113.10:8081/api/Agent/JuniorList",this);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
