/*
 * Lists the member's IM group chats (tribes) from the IM SDK and opens a tribe's chat screen on
 * tap. getAllgroup builds the IM kit for the logged-in member and stores its tribe service, which
 * the pull-down refresh and deleteQun reuse. Each load reports to a TribeListCallback that
 * replaces listAll, reverses it and sets a new adapter.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.GroupAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.http.utils.SPUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyGroupListActivity extends BaseActivity {

    private ListView fanzu_list;
    private TextView fan_back_text;
    private View view;
    private SwipyRefreshLayout swipyLayout;
    /**
     * Set by getAllgroup; the refresh listener and deleteQun call it, so they need getAllgroup to
     * have run.
     */
    IYWTribeService tribeService;
    private GroupAdapter adapter;
    /**
     * Tribes in displayed order; list positions index into it.
     */
    List<YWTribe> listAll = new ArrayList<>();

    @Override
    public void findViewById() {
        fanzu_list = (ListView) findViewById(R.id.fanzu_list);
        fan_back_text = (TextView) findViewById(R.id.card_back_text);
        fan_back_text.setText("我的饭组");
        swipyLayout = (SwipyRefreshLayout) findViewById(R.id.group_view);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_group_list, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
       getAllgroup();
    }

    private void getAllgroup(){
        // The kit is keyed by the member id saved through SPUtils.
        YWIMKit mIMKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(MyGroupListActivity.this).getId(), "YOUR_IM_APP_KEY");
        tribeService = mIMKit.getTribeService();
        tribeService.getAllTribesFromServer(new TribeListCallback());
    }
    @Override
    public void setListener() {
        swipyLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads, and it fetches the whole tribe list again
                // rather than a page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    tribeService.getAllTribesFromServer(new TribeListCallback());
                }

            }
        });
        fanzu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setQuzu(position);
            }
        });
        fan_back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Looks up the tapped tribe's id in listAll and asks the IM kit for the intent of that tribe's
     * chat screen.
     */
    private void setQuzu(int position){
        long tribeId = listAll.get(position).getTribeId();
        YWIMKit mIMKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(MyGroupListActivity.this).getId(), "YOUR_IM_APP_KEY");
        Intent intent = mIMKit.getTribeChattingActivityIntent(tribeId);
        startActivity(intent);
    }
    private class TribeListCallback implements IWxCallback {

        @Override
        public void onSuccess(Object... result) {
        	swipyLayout.setRefreshing(false);
            listAll.clear();
            // The SDK passes the tribe list as the first result, and it replaces listAll rather
            // than adding to it.
            listAll.addAll((List<YWTribe>)result[0]);
            System.out.println("listAlllistAll========="+listAll.size());
            // The order is reversed before display, so [t1, t2, t3] from the server shows as t3,
            // t2, t1.
            Collections.reverse(listAll);
            adapter = new GroupAdapter(MyGroupListActivity.this,listAll);
            fanzu_list.setAdapter(adapter);
        }

        @Override
        public void onError(int code, String info) {
            swipyLayout.setRefreshing(false);
            Toast.makeText(MyGroupListActivity.this, "" + info, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgress(int progress) {

        }

    }
    /**
     * Asks the tribe service to remove the member from the tribe with this id; success is only
     * logged and errors are ignored.
     */
    private void deleteQun(long tribeId){
        tribeService.exitFromTribe(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                System.out.println("shanchuchenggong================");

            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        },tribeId);
    }
}
