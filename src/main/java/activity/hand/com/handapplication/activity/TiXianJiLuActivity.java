/*
 * Shows a list of records fetched from the server. processLogic sends one GET with no parameters
 * under request code 0. onSucess parses the reply into viewReflectInfo items and hands them to a
 * JiLuAdapter on the list view. An empty list shows a toast and leaves the list without an
 * adapter; a non-zero result code shows the server's message.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.JiLuAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.CollectionResultOfviewReflectInfo;
import activity.hand.com.handapplication.bean.viewReflectInfo;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 提现记录
 */

public class TiXianJiLuActivity extends BaseActivity implements OnRequestListener {

    private View view;
    private ListView mingxi_list;
    private JiLuAdapter adapter;
    private TextView back_text;

    private void getMingxi(){
        // No parameters are set before this call. Request code 0 is the one onSucess checks.
        HttpRequest.intance().getRequest(this, HTTP.GET, 0, "http://203.0.113.1:8081/api/MemberInfo/MoneyWithdraw",this);
    }

    private void setList(List<viewReflectInfo> list){
        // Builds a new adapter on each call, replacing any earlier one on the list.
        adapter = new JiLuAdapter(this,list);
        mingxi_list.setAdapter(adapter);
    }

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.card_back_text);
        back_text.setText("提现记录");
        mingxi_list = (ListView) findViewById(R.id.mingxi_list);

    }

    @Override
    public void loaclContentView() {
        LayoutInflater inflater = getLayoutInflater();
        view = inflater.inflate(R.layout.activity_ti_xian_ji_lu, null);
        setContentView(view);
    }

    @Override
    public void onSucess(int requestCode, int resultCode, String result) {
        if (requestCode == 0) {
            System.out.println("mingxi======================"+result);
            CollectionResultOfviewReflectInfo json = JSON.parseObject(result, CollectionResultOfviewReflectInfo.class);
            if (json.getResultCode() == 0) {
                // Only a non-empty result reaches setList. A reply with zero items shows only the
                // toast.
                if(json.getDatas().size()>0) {
                    setList(json.getDatas());
                }else {
                    Toast.makeText(TiXianJiLuActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(TiXianJiLuActivity.this, json.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestCode, int error, String msg) {

    }

    @Override
    public void processLogic() {
        getMingxi();
    }

    @Override
    public void setListener() {
        // The title text doubles as the back button and closes the screen.
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
