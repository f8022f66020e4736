/*
 * Looks up members by a phone number the user types and adds a chosen one as a friend. A search
 * sends request id 0 and fills the list; tapping a row asks for confirmation and then sends
 * request id 1 with that row's member id. Both replies come back through onSucess, keyed by
 * request id. After a successful add, a local broadcast with the action "Android.addfriends" is
 * sent and the screen closes.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.AddFriendsListAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfViewFriends;
import activity.hand.com.handapplication.bean.Phones;
import activity.hand.com.handapplication.bean.PostPhone;
import activity.hand.com.handapplication.bean.ViewFriends;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseActivity implements OnRequestListener {


    private View view;
    private EditText add_edit;
    private TextView btn_sousuo, back;
    private ListView search_list;
    /**
     * Holds the last non-empty search result; row positions in the list index into it.
     */
    private List<ViewFriends> listAll;
    private AddFriendsListAdapter adapter;

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_search_friend,null);
        setContentView(view);
    }

    @Override
    public void findViewById() {
        add_edit= (EditText)findViewById(R.id.add_edit);
        btn_sousuo= (TextView)findViewById(R.id.btn_sousuo);
        search_list= (ListView)findViewById(R.id.search_list);

        back= (TextView)findViewById(R.id.card_back_text);
        back.setText("搜索好友");
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so an entry of only spaces counts as empty and no
                // request is made.
                if (TextUtils.isEmpty(add_edit.getText().toString().trim())){
                    Toast.makeText(SearchFriendActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                }else {
                    search();
                }
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is final so that the dialog's button handler can use it after this
                // method returns; the negative button only closes the dialog.
                new AlertDialog.Builder(SearchFriendActivity.this).setTitle("提示")
                        .setMessage("确定添加为好友么？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        add(position);

                    }

                }).setNegativeButton("取消",null).show();

            }
        });

    }
    //查询
    private void search() {
        // The server takes a list of phone entries inside a PostPhone body, and a single entry
        // built from the trimmed input is sent. The body must be set on the shared HttpRequest
        // before getRequest is called.
        Phones phones=new Phones();
        phones.setPhonenumber(add_edit.getText().toString().trim());
        List<Phones> phoneNum=new ArrayList<>();
        phoneNum.add(phones);

        PostPhone phonenumber=new PostPhone();
        phonenumber.setPhones(phoneNum);
        HttpRequest.intance().setObject(phonenumber);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT,0, "http://203.0.113.10:8081/api/Friends/FriendsMembersByPhone",this);
    }
    //添加好友
    private void add(int poi) {
        // onSucess or onFail closes the loading dialog shown here.
        showLoading("正在添加..");
        // The member id goes in the query string as "memberinfo1id". poi is a row position in the
        // list, so listAll must hold the same result the list shows.
        HttpRequest.intance().getRequest(this, HTTP.POST,1, "http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id="+listAll.get(poi).getId(),this);

    }
//通过
    private void tongyi(){


    }

    @Override
    public void onSucess(int requestId, int code, String msg) {

        if (requestId==0){
            System.out.println("CollectionResultOfViewFriendsCollectionResultOfViewFriends==="+msg);
            CollectionResultOfViewFriends collectionResultOfViewFriends= JSON.parseObject(msg,CollectionResultOfViewFriends.class);
            // A non-zero resultCode shows the server's resultMessage. A zero code with no rows
            // shows a no-data toast and keeps the previous list and listAll.
            if (collectionResultOfViewFriends.getResultCode()==0){
                if (collectionResultOfViewFriends.getDatas().size()>0){
                    listAll=collectionResultOfViewFriends.getDatas();
                    // Every row is marked with "haoyou" before the adapter is built, and
                    // resultDate1 goes to the adapter as it is.
                    for (int i=0;i<listAll.size();i++){
                        listAll.get(i).setDuanxin("haoyou");
                    }

                    adapter=new AddFriendsListAdapter(this,listAll,collectionResultOfViewFriends.getResultDate1());
                    search_list.setAdapter(adapter);
                }else {
                    Toast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(this,""+collectionResultOfViewFriends.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        if (requestId==1){

            System.out.println("onSucess5555555555555555555555555======================="+msg);
            // The loading dialog is cancelled on both branches; onFail cancels it for a failed
            // request.
            BaseResult baseResult=JSON.parseObject(msg,BaseResult.class);
            if (baseResult!=null&&baseResult.getResultCode()==0){
                cancelLoading();
                // The broadcast carries no extras and goes through LocalBroadcastManager.
                Intent intent=new Intent("Android.addfriends");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                Toast.makeText(this,"添加好友成功",Toast.LENGTH_SHORT).show();
                finish();
            }else {
                cancelLoading();
                // When baseResult is null, only the dialog is closed and no message is shown.
                if (baseResult!=null) {
                    Toast.makeText(this,baseResult.getResultMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, int status, String error) {
        // Both request ids are handled alike: any failure closes the loading dialog and shows one
        // generic toast.
        cancelLoading();
        Toast.makeText(this,"网络请求失败",Toast.LENGTH_SHORT).show();
    }
}
