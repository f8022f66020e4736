/*
 * Shows the member's system messages in a list and lets the user delete them. processLogic sends a
 * GET with request id 0, and onSucess parses the reply with fastjson. A non-empty reply builds a
 * new MyMessageAdapter; an empty one clears the list already on screen and shows a toast. The
 * delete button sends request id 1 only while the shown list holds items, and a successful delete
 * runs the load again so the list matches the server.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.MyMessageAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.MessageResult;
import activity.hand.com.handapplication.bean.ViewSystemMassage;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

//我的信息
public class MyMessageActivity extends BaseActivity implements OnRequestListener {


    private ListView my_message_list;
    private View view;

    private TextView message_delete,back_text;

    private MyMessageAdapter adapter;

    /**
     * List from the last non-empty load; null until then. Both the delete click and the
     * empty-result branch check it before use.
     */
    private List<ViewSystemMassage> data;

    @Override
    public void findViewById() {
        back_text = (TextView) findViewById(R.id.back_text);
        message_delete = (TextView) findViewById(R.id.message_delete);
        my_message_list = (ListView) findViewById(R.id.my_message_list);
        // A null divider draws no separator line between rows.
        my_message_list.setDivider(null);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_my_message, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int status, String response) {

    }

    @Override
    public void onSucess(int requestId, int status, String response) {
        // Request id 0 is the message load sent by getMessage; id 1 below is the delete.
        if (requestId == 0){
            System.out.println("message======================"+response);
            MessageResult result=JSON.parseObject(response,MessageResult.class);
            if (result.getResultCode()==0){
                if (result.getDatas().size()>0){
                    // data is set only here, right before setList creates the adapter, so a
                    // non-null data means adapter exists too.
                    data=result.getDatas();
                    setList(result.getDatas());
                }else {
                    // On the first load data is still null and nothing is on screen, so only the
                    // toast appears.
                    if (data!=null){
                        data.clear();
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,""+result.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == 1){
            System.out.println("deletemessage======================"+response);
            BaseResult result=JSON.parseObject(response,BaseResult.class);
            // A result code of 0 marks success, the same test used for the load reply.
            if (result.getResultCode()==0){
                Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                // Reloads so the list shows what is left after the delete.
                getMessage();
            }else {
                Toast.makeText(this,""+result.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        //发送请求
        getMessage();
    }

    private void getMessage(){
        HttpRequest.intance().getRequest(this,HTTP.GET,0, "http://203.0.113.10:8081/api/MemberInfo/MySystemMassage",this);
    }

    private void delete(){
        HttpRequest.intance().getRequest(this,HTTP.GET,1, "http://203.0.113.10:8081/api/MemberInfo/DeleteSystemMassage ",this);
    }

    @Override
    public void setListener() {
        back_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        message_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a delete request when nothing is shown or no load has succeeded.
                if (data!=null&&data.size()>0){
                    delete();
                }
            }
        });
    }




    /**
     * Builds a fresh adapter for each non-empty load instead of updating the old one.
     */
    private void setList(List<ViewSystemMassage> list){
        adapter=new MyMessageAdapter(this,list);
        my_message_list.setAdapter(adapter);
    }



}
