/*
 * Shows the user's money operation records in a list. processLogic sends one GET with request id
 * 0. A reply with result code 0 and at least one record fills the list through MingXiAdapter; an
 * empty list shows a toast, and any other code shows the server's message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MingXiAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.MoneyOperationResult;
import activity.hand.com.handapplication.bean.ViewMoneyOperation;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 明细记录
 */

public class MingXiActivity extends BaseActivity implements OnRequestListener{
    private View view;
    private TextView back_text;
    private ListView mingxi_list;
    private MingXiAdapter adapter;
    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("明细记录");
        mingxi_list = (ListView) findViewById(R.id.mingxi_list);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_ming_xi, null);
        setContentView(view);
    }

    /**
     * Failures are ignored: no toast is shown and the list stays empty.
     */
    @Override
    public void onFail(int requestId, int code, String message) {

    }

    @Override
    public void onSucess(int requestId, int code, String message) {
        if (requestId ==0) {
            System.out.println("mingxi======================"+message);
            MoneyOperationResult mon = JSON.parseObject(message,MoneyOperationResult.class);
            if (mon.getResultCode() == 0){
                // The adapter is set only for a non-empty list, so an empty reply leaves the list
                // blank.
                if (mon.getDatas().size()>0) {
                    setList(mon.getDatas());
                }else{
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, ""+mon.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        getMingxi();
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getMingxi(){
        // Sent without staging parameters, so no paging values go with it.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0,"http://203.0.113.10:8081/api/MemberInfo/MoneyOperation", this);
    }

    /**
     * Each call builds a new adapter and replaces the previous one.
     */
    private void setList(List<ViewMoneyOperation> list){
        adapter = new MingXiAdapter(this,list);
        mingxi_list.setAdapter(adapter);
    }
}
