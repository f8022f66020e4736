/*
 * Lists the device's address-book contacts minus members of the current order and lets the user
 * send an SMS invite from a confirm dialog. processLogic checks the contacts app-op and fires the
 * member-list request (tag 1). It then reads and de-duplicates device numbers into the shared
 * phones list. The tag-1 reply removes contacts whose number matches a member; on success or
 * failure an AddFriendsListAdapter is then bound over phones. Unlike the demo screen, typing does
 * not filter the list, and the SMS number is read from phones.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.NewInvitationActivity;
import activity.hand.com.handapplication.adapter.AddFriendsListAdapter;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfOrderMemberListRes;
import activity.hand.com.handapplication.bean.OrderMemberListRes;
import activity.hand.com.handapplication.bean.Phones;
import activity.hand.com.handapplication.bean.ViewFriends;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.utils.ContactAction;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyConFriendsFragment extends BaseFragment implements OnRequestListener {
    private View view;
    private ListView mob_contact_list;
    private EditText add_edit;
    private TextView btn_sousuo;


    /**
     * Source of the raw device numbers and the number-to-name map merged in processLogic.
     */
    ContactAction action = new ContactAction();

    /**
     * Maps each de-duplicated number to its contact name, or to null when ContactAction has no
     * name for it.
     */
    Map<String, String> map = new HashMap<String, String>();
    List<String> conList = new ArrayList<>();

    /**
     * Assigned only by the tag-1 handlers; nothing else here reads it.
     */
    AddFriendsListAdapter adapter;
    /**
     * Created by getContact, trimmed in place by the tag-1 reply, and handed to the adapter as the
     * same list; click positions and search results index into it.
     */
    private List<ViewFriends> phones;
    private List<OrderMemberListRes> datas;
    /**
     * Never advanced here, so only page 1 is requested.
     */
    private int pageIndex = 1;
    private String tishi;

    /**
     * Checked only on API 23 and later; MODE_IGNORED alone prompts via toto. Contacts are read
     * afterwards regardless of the result.
     */
    private void checkContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int read_contacts = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_CONTACTS, Process.myUid(), getActivity().getPackageName());
            switch (read_contacts) {
                case AppOpsManager.MODE_ALLOWED:

                    break;
                case AppOpsManager.MODE_IGNORED://不允许
                    toto();
                    break;
                case AppOpsManager.MODE_ERRORED:

                    break;
            }
        }
    }

    /**
     * Each map entry becomes a ViewFriends (phone = key, name = value) in HashMap iteration order.
     */
    private void getContact() {
        phones = new ArrayList<>();
        List<Phones> phones1 = new ArrayList<>();
        Iterator<String> myVeryOwnIterator = map.keySet().iterator();
        while (myVeryOwnIterator.hasNext()) {
            ViewFriends name_one = new ViewFriends();
            Phones phone_one = new Phones();
            String key = myVeryOwnIterator.next();
            String value = map.get(key);
            name_one.setPhone(key);
            name_one.setName(value);
            phone_one.setPhonenumber(key);
            phone_one.setName(value);
            phones.add(name_one);
            phones1.add(phone_one);
        }
    }


    @Override
    public void findViewById() {
        mob_contact_list = (ListView) view.findViewById(R.id.mob_contact_list);
        add_edit = (EditText) view.findViewById(R.id.add_edit);
        btn_sousuo = (TextView) view.findViewById(R.id.btn_sousuo);
    }

    @Override
    public void setListener() {
        mob_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // duanxin equal to "haoyou" picks the add-friend prompt; any other value,
                // including null, picks the SMS prompt.
                if (phones.get(position).getDuanxin() != null && phones.get(position).getDuanxin().equals("haoyou")) {
                    tishi = "确定添加为好友么？";
                } else {
                    tishi = "发送短信通知好友";
                }
                // The final position is captured so the confirm callback, which runs later, can
                // use it.
                new AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage(tishi)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Re-tested at confirm time; non-"haoyou" rows go to sendMsg.
                                if (phones.get(position).getDuanxin() != null && phones.get(position).getDuanxin().equals("haoyou")) {


                                } else {
                                    sendMsg(position);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or whitespace-only input gives a toast and no search.
                if (TextUtils.isEmpty(add_edit.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    search(add_edit.getText().toString().trim());
                }

            }
        });
    }

    @Override
    public void processLogic() {
        checkContacts();
        // The request starts before contacts are read; its reply later trims the phones list that
        // getContact builds below.
        getData();
        conList = action.getPhoneNum(getContext());
        // A HashSet removes duplicates, e.g. numbers [1, 2, 1] become two entries in unspecified
        // order.
        Set<String> h = new HashSet<String>();
        h.addAll(conList);
        conList.clear();
        conList.addAll(h);
        Map<String, String> contact = action.getContact(getContext());
        for (String number : conList) {
            map.put(number, contact.get(number));
        }
        getContact();

    }

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view; removing it from its old parent prevents the
        // IllegalStateException raised when a view that already has a parent is added again.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_my_con_friends, null);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Takes the number from phones at the clicked position and sends request tag 2; the loading
     * view opened here is closed by onSucess or onFail.
     */
    private void sendMsg(int position) {
        showLoading("正在发送短信..");
        HttpRequest.intance().setParameter("phone", phones.get(position).getPhone());
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 2, "http://203.0.113.10:8081/api/Order/OrderMemberInviteSMS", this);
    }

    /**
     * Offers the general system Settings screen so contacts access can be allowed; cancel only
     * closes the dialog.
     */
    private void toto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示")
                .setMessage("请前往设置允许牵手访问您的通讯录")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }


    /**
     * Returns at the first contact whose name or number contains msg and scrolls the list to that
     * index. For example, msg "139" matching only row 5 gives setSelection(5). Otherwise a
     * not-found toast is shown.
     */
    private void search(String msg) {
        for (int i = 0; i < phones.size(); i++) {
            if (phones.get(i).getName().contains(msg) || phones.get(i).getPhone().contains(msg)) {
                mob_contact_list.setSelection(i);
                return;
            }
        }
        Toast.makeText(getContext(), "未搜索到该联系人", Toast.LENGTH_SHORT).show();

    }

    /**
     * Parameters go through HttpRequest.intance() before getRequest; orderId is read from the
     * static NewInvitationActivity.oid, and a pageCount of 100 is requested.
     */
    private void getData() {
        HttpRequest.intance().setParameter("orderId", NewInvitationActivity.oid);
        HttpRequest.intance().setParameter("pageIndex", pageIndex + "");
        HttpRequest.intance().setParameter("pageCount", "100");
        HttpRequest.intance().getRequest(getContext(), HTTP.GET, 1, "http://203.0.113.10:8081/api/Order/OrderMemberList", this);
    }

    @Override
    public void onSucess(int requestTag, int resultCode, String resultMsg) {
        if (requestTag == 1) {
            System.out.println("邀请好友======================="+resultMsg);
            CollectionResultOfOrderMemberListRes res = JSON.parseObject(resultMsg, CollectionResultOfOrderMemberListRes.class);
            // A null parse or nonzero resultCode skips trimming and shows every contact.
            if (res!=null&&res.getResultCode() == 0) {
                if (res.getDatas().size() > 0) {
                    datas = res.getDatas();
                    // A contact is removed when its phone equals a returned member's non-null
                    // phone. For example, members [A, B] against contacts [A, C] leave [C].
                    for (int i = 0; i < datas.size(); i++) {
                        for (int j = 0; j < phones.size(); j++) {
                            if (datas.get(i).getPhone() != null && datas.get(i).getPhone().equals(phones.get(j).getPhone())) {
                                phones.remove(j);
                            }
                        }
                    }
                    System.out.println("邀请好友11111111=======================");

                    // Bound after trimming, so the list omits matched members.
                    adapter = new AddFriendsListAdapter(getContext(), phones, "");
                    mob_contact_list.setAdapter(adapter);

                } else {
                    adapter = new AddFriendsListAdapter(getContext(), phones, "");
                    mob_contact_list.setAdapter(adapter);

                }


            } else {
                adapter = new AddFriendsListAdapter(getContext(), phones, "");
                mob_contact_list.setAdapter(adapter);

            }
        }
        if (requestTag == 2) {
            System.out.println("duanxin======================="+resultMsg);
            BaseResult result = JSON.parseObject(resultMsg, BaseResult.class);
            // resultCode 0 shows the sent toast; otherwise the server's message is shown. Loading
            // closes either way.
            if (result.getResultCode() == 0) {
                cancelLoading();
                Toast.makeText(getContext(), "短信已通知好友", Toast.LENGTH_SHORT).show();
            } else {
                cancelLoading();
                Toast.makeText(getContext(), "" + result.getResultMessage(), Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void onFail(int requestTag, int resultCode, String resultMsg) {
        // Closes loading for both tags. A tag-1 failure still binds the full, untrimmed contact
        // list.
        cancelLoading();
        if (requestTag == 1) {
            adapter = new AddFriendsListAdapter(getContext(), phones, "");
            mob_contact_list.setAdapter(adapter);
        }
        Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }
}
