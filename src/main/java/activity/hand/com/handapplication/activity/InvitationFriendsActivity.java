/*
 * Lets the user pick members of an order to invite, and sends that choice to the server.
 * processLogic reads the order id and group id from the launching intent, then requests the member
 * list (request id 1). A non-empty reply is handed to an adapter whose callback adds or removes a
 * member's ID in friends and the member object in invited, so the two lists stay in step. Tapping
 * the top text shows a loading dialog and posts an invite built from friends, the order id and the
 * group id (request id 23). When that reply has result code 0, invited is returned to the caller
 * under "friendsList" with result code 35, and the screen closes.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.InvitationFriendListAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderMemberListRes;
import activity.hand.com.handapplication.bean.OrderMemberInvite;
import activity.hand.com.handapplication.bean.OrderMemberListRes;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */

public class InvitationFriendsActivity extends BaseActivity implements OnRequestListener{
    private View view;
    private TextView invitation_wancheng,back;
    private ListView invitation_list;
    private String oid;
    /**
     * Holds the most recent non-empty member list from the server; it is the same list the adapter
     * callback indexes into.
     */
    private List<OrderMemberListRes> datas;
    /**
     * IDs of the currently selected members, sent as the member IDs of the invite.
     */
    private List<String> friends = new ArrayList<>();
    private InvitationFriendListAdapter adapter;
    /**
     * Never changes from 1, so only the first page is fetched; with pageCount 1000 that page asks
     * for up to 1000 members.
     */
    private int pageIndex = 1;
    private String group_id;
    /**
     * Selected member objects, kept parallel to friends and returned to the caller when the invite
     * succeeds.
     */
    private List<OrderMemberListRes> invited = new ArrayList<>();
    @Override
    public void findViewById() {
        invitation_wancheng = (TextView) findViewById(R.id.top_text);
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("邀请好友");
        invitation_wancheng.setText("完成");
        invitation_list = (ListView) findViewById(R.id.invitation_list);
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_invitation_friends, null);
        setContentView(view);
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Closes the dialog opened by the invite tap; no message is shown on failure.
        cancelLoading();
    }

    @Override
    public void onSucess(int requestId, int code, String message) {
        if (requestId == 1) {
            System.out.println("邀请好友=======================" + message);
            CollectionResultOfOrderMemberListRes res = JSON.parseObject(message, CollectionResultOfOrderMemberListRes.class);
            if (res != null && res.getResultCode() == 0) {
                // An empty list only shows a toast and sets no adapter, so nothing can be
                // selected.
                if (res.getDatas().size() > 0) {
                    datas = res.getDatas();
                    setData(datas,res.getResultDate1());
                } else {
                    Toast.makeText(this, "暂无好友", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "" + res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reply to the invite post sent by getFriends.
        if (requestId == 23) {
            System.out.println("邀请好友22222=======================" + message);
            BaseResult res = JSON.parseObject(message, BaseResult.class);
            if (res.getResultCode() == 0) {
                cancelLoading();
                Intent intent = new Intent();
                // The ArrayList is cast to Serializable to go into the extra; the caller must
                // match result code 35 to read it.
                intent.putExtra("friendsList", (Serializable) invited);
                setResult(35, intent);
                finish();
            } else {
                cancelLoading();
                Toast.makeText(this, ""+res.getResultMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void processLogic() {
        oid = getIntent().getStringExtra("oid");
        group_id = getIntent().getStringExtra("GroupID");
        // Must run after oid is read, because getData sends it as orderId.
        getData();
    }

    @Override
    public void setListener() {
        invitation_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed in both branches of the request 23 reply, or in onFail.
                showLoading("");
                getFriends();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        // Parameters are staged on the shared HttpRequest instance and sent by the getRequest call
        // that follows, so they must be set first.
        HttpRequest.intance().setParameter("orderId", oid);
        HttpRequest.intance().setParameter("pageIndex", "" + pageIndex);
        HttpRequest.intance().setParameter("pageCount", "1000");
        HttpRequest.intance().getRequest(this, HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/OrderMemberList", this);
    }

    private void getFriends() {
        System.out.println("friendsfriendsfriends======================="+friends);
        OrderMemberInvite inv = new OrderMemberInvite();
        inv.setMemberID(friends);
        inv.setOrderID(oid);
        inv.setGroupID(group_id);
        // The invite travels as an object body (HTTP.OBJECT), not as separate parameters.
        HttpRequest.intance().setObject(inv);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 23, "http://203.0.113.10:8081/api/Order/OrderMemberInvite", this);
    }

    /**
     * name is the reply's resultDate1, passed through to the adapter unchanged.
     */
    private void setData(final List<OrderMemberListRes> list,String name) {
        adapter = new InvitationFriendListAdapter(this, list,name, new BaseCallback() {
            @Override
            public void processData(Object ob, int type) {
                // ob is the row position; type 1 selects the row, and any other type deselects it.
                // Example: select rows 0 and 2, then deselect 0, and friends holds only row 2's
                // ID.
                Integer p = (Integer) ob;
                if (type == 1) {
                    friends.add(list.get(p).getID());
                    invited.add(list.get(p));
                } else {
                    // remove(Object) drops the first matching entry from each list, so a row
                    // selected twice needs two deselects to clear fully.
                    friends.remove(list.get(p).getID());
                    invited.remove(list.get(p));
                }
                System.out.println("IntegerIntegerIntegersizesizesize=======================" + friends.toString());
            }
        });
        invitation_list.setAdapter(adapter);
    }
}
