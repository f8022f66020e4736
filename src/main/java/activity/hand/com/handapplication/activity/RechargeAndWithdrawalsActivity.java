/*
 * Lists the member's payment accounts so one can be made the default or, in recharge mode, picked
 * and returned to the caller. getListData loads the accounts under request id 0 in processLogic
 * and on every onResume. onSucess shows the list, or an empty-state image with a toast. The
 * adapter's callback calls setMoren with an account id under request id 1, and a successful reply
 * reloads the list. processLogic turns the "tag" extra "chongzhi" into mode "c" and anything else
 * into "m". Only in mode "c" does an item click return that account to the caller with result code
 * 99.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.RechargeAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.AccountResult;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.ViewAccount;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 钱包账户
 */

public class RechargeAndWithdrawalsActivity extends BaseActivity implements OnRequestListener{

    private ListView recharge_list;
    private TextView img_right,activity_top_text_title;
    private RechargeAdapter rechargeAdapter;
    private View view;
    /**
     * Keeps the list handed to the adapter, so the position of a clicked row indexes the same
     * account.
     */
    private List<ViewAccount> data;
    private String tag;
    private ImageView wuzhanghu;

    private void getListData(){
        HttpRequest.intance().getRequest(this, HTTP.GET,0, "http://203.0.113.1:8081/api/MemberInfo/AccountInfo",this);
    }

    private void setList(final List<ViewAccount> accounts){
        rechargeAdapter=new RechargeAdapter(this,accounts, new BaseCallback() {
            @Override
            public void processData(Object index, int position) {
                setDefaultAccount((Integer) index,position);
            }
            // Only index, the row position, is used; it selects the account whose id is sent to
            // the server.
            public void setDefaultAccount(Integer index, int position) {
                setMoren(accounts.get(index).getId());
            }
        });
        recharge_list.setAdapter(rechargeAdapter);
    }

    private void setMoren(String id){
        // The id is set on the shared HttpRequest before a request with id 1, which onSucess
        // handles separately from the list load.
        HttpRequest.intance().setParameter("id",id);
        HttpRequest.intance().getRequest(this, HTTP.GET,1, "http://203.0.113.1:8081/api/MemberInfo/AccountUpdate",this);
    }

    @Override
    public void findViewById() {
        wuzhanghu=(ImageView)findViewById(R.id.wuzhanghu);
        recharge_list=(ListView)findViewById(R.id.recharge_list);
        recharge_list.setDividerHeight(0);
        img_right=(TextView) findViewById(R.id.top_text);
        img_right.setText("添加");
        activity_top_text_title=(TextView)findViewById(R.id.card_back_text);
        activity_top_text_title.setText("我的账户");
    }

    @Override
    public void loaclContentView() {
        view=getLayoutInflater().inflate(R.layout.activity_recharge_and_withdrawals,null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int extra, String body) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AddAccountActivity is started without a result, so this reload on resume is how a newly
        // added account shows up on return.
        getListData();
    }

    @Override
    public void onSucess(int requestId, int extra, String body) {
        if (requestId==0) {
            System.out.println("RechargeAndWithdrawalsActivity======================" + body);
            AccountResult accounResult = JSON.parseObject(body, AccountResult.class);
            if (accounResult.getResultCode() == 0) {
                // Checking the size requires getDatas to be non-null when the result code is 0.
                if (accounResult.getDatas().size() > 0) {
                    wuzhanghu.setVisibility(View.GONE);
                    data=accounResult.getDatas();
                    setList(accounResult.getDatas());
                } else {
                    // data keeps its previous list here, and the adapter is not replaced.
                    wuzhanghu.setVisibility(View.VISIBLE);
                    Toast.makeText(RechargeAndWithdrawalsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RechargeAndWithdrawalsActivity.this, accounResult.getResultMessage() + "", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId==1){
            BaseResult baseResult=JSON.parseObject(body,BaseResult.class);
            if (baseResult.getResultCode()==0){
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                // The list is reloaded so the rows show which account is now the default.
                getListData();
            }else{
                Toast.makeText(this, baseResult.getResultMessage()+"", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        // The caller has to supply the "tag" extra, because equals is called on it.
        if (getIntent().getStringExtra("tag").equals("chongzhi")){
            tag="c";
        }else{
            tag="m";
        }
        getListData();
    }

    @Override
    public void setListener() {
        activity_top_text_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeAndWithdrawalsActivity.this, AddAccountActivity.class);
                startActivity(intent);
            }
        });
        recharge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In mode "m" a click does nothing, so the list can only be used to set the
                // default.
                if (tag.equals("c")){
                    Intent intent=new Intent();
                    intent.putExtra("name",data.get(position).getPaypeople());
                    intent.putExtra("number",data.get(position).getPayname());
                    intent.putExtra("id",data.get(position).getId());
                    // The pay type is sent as a String by concatenating it with an empty string.
                    intent.putExtra("type",data.get(position).getPaytype()+"");
                    // 99 is the result code the caller has to check to read the name, number, id
                    // and type extras.
                    setResult(99,intent);
                    finish();
                }
            }
        });
    }
}
