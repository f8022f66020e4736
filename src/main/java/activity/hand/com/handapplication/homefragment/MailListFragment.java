/*
 * Shows the signed-in member's friend list with a group-count header row, an alphabet side bar and
 * editable remark names. processLogic drives setup: setView reads the stored member, asks the IM
 * tribe service for the group count and calls getData, whose response (request code 1) arrives in
 * onSucess and rebuilds the adapter through setAdapterData. Editing a remark runs in two stages:
 * editRemark posts to the server with request code 7, and only after a zero result code does
 * editalRemark change the remark in the IM contact service, using the index and text that
 * editRemark saved. A local broadcast with the action "Android.addfriends" reloads the list until
 * onDestroy unregisters the receiver.
 */
package activity.hand.com.handapplication.homefragment;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.action.UserProfileSampleHelper;
import activity.hand.com.handapplication.activity.MyGroupListActivity;
import activity.hand.com.handapplication.adapter.MailListAdapter;
import activity.hand.com.handapplication.base.BaseCallback;
import activity.hand.com.handapplication.base.BaseFragment;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.FriendListBean;
import activity.hand.com.handapplication.bean.UserEntity;
import activity.hand.com.handapplication.bean.ViewFriendMember;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.ui.NDialog;
import activity.hand.com.handapplication.ui.SideBar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

/**
 * 通讯录的fragment
 */
public class MailListFragment extends BaseFragment implements OnRequestListener {

    /**
     * Inflated once and kept, so the same view tree is reused when the fragment's view is
     * recreated.
     */
    private View view;

    private TextView friend_group;
    private ListView listView;
    /**
     * Friend rows in display order, replaced on every successful code 1 response. A row is found
     * at list position minus one, because row 0 of the ListView is the header.
     */
    private List<ViewFriendMember> allList;
    private MailListAdapter adapter;
    private SideBar mSideBar;
    private View headView;
    /**
     * Stored member info read in setView; while it is null no friends are requested and taps on
     * friend rows do nothing.
     */
    private UserEntity.MemberPojo pojo;
    /**
     * Any matching local broadcast triggers a fresh friend-list request.
     */
    BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    };
    LocalBroadcastManager broadcastManager;
    ViewFriendMember viewFriendMember;
    private RelativeLayout isshow;

    @Override
    public View loaclContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mail_list, null);
        }
        // A View can have only one parent, so the cached view is detached from its previous
        // container before the framework attaches it again; otherwise adding it would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }


    @Override
    public Boolean isShowActivityTop() {
        return false;
    }

    @Override
    public void processLogic() {
        setView();
        receiveAdDownload();
    }


    private void receiveAdDownload() {
        // Only broadcasts sent through the app's LocalBroadcastManager reach this receiver, and it
        // stays registered until onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Android.addfriends");
        broadcastManager.registerReceiver(mAdDownLoadReceiver, intentFilter);
    }

    /**
     * Hold the pending remark edit between the server request in editRemark and the IM update in
     * editalRemark, which runs later from the code 7 response.
     */
    private Integer posion;
    private String remarkName;

    private void editRemark(Integer posion, String remarkName) {
        this.posion = posion;
        this.remarkName = remarkName;
        // Parameters go on the shared HttpRequest instance and must be set before getRequest,
        // which sends them. FriendId is the row's getId, while the IM side later uses
        // getMemberinfo1id.
        HttpRequest.intance().setParameter("FriendId", allList.get(posion).getId());
        HttpRequest.intance().setParameter("Remark", remarkName);
        HttpRequest.intance()
                .getRequest(getActivity(), HTTP.POST, 7, "http://203.0.113.10:8081/api/Friend/Remark", MailListFragment.this);
    }

    private void editalRemark() {
        IYWContactService contactService = null;
        // The IM kit instance is keyed by the current member's id plus the app key, the same
        // pairing used in setView and setListener.
        YWIMKit mIMKit = YWAPI.getIMKitInstance(SPUtils.getMemberInfo(getContext()).getId(), "YOUR_APP_KEY");
        contactService = mIMKit.getContactService();
        IWxCallback callback = new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                //操作成功
                cancelLoading();
                System.out.print("chgContactRemarkchgContactRemark======" + result);
                Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                UserProfileSampleHelper.initProfileCallback();

            }

            @Override
            public void onError(int errCode, String errMsg) {
                //操作失败
                System.out.print("chgContactRemarkchgContactRemarkonErroronError======" + errMsg);
                // Both callback outcomes close the loading indicator that was opened from the
                // remark dialog.
                cancelLoading();
                Toast.makeText(getActivity(), "" + errMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onProgress(int progress) {
                //不需要实现该方法
            }
        };

        // Uses the index and text saved by editRemark. The contact is addressed by
        // getMemberinfo1id, the same id used to open a chat with that row.
        contactService.chgContactRemark(allList.get(posion).getMemberinfo1id(), "YOUR_APP_KEY", remarkName, callback);
    }

    private void getData() {
        HttpRequest.intance().setParameter("id", SPUtils.getMemberInfo(getContext()).getId());
        HttpRequest.intance()
                .getRequest(MailListFragment.this.getContext(), HTTP.GET, 1, "http://203.0.113.10:8081/api/Friends/Friends", MailListFragment.this);

    }

    /**
     * Same query as getData but tagged with request code 5.
     */
    private void getData2() {
        HttpRequest.intance().setParameter("id", SPUtils.getMemberInfo(getContext()).getId());
        HttpRequest.intance()
                .getRequest(MailListFragment.this.getContext(), HTTP.GET, 5, "http://203.0.113.10:8081/api/Friends/Friends", MailListFragment.this);

    }

    private void setView() {
        pojo = SPUtils.getMemberInfo(getContext());
        if (pojo != null) {
            // The group count is fetched independently of the friend list, and its callback only
            // updates the header label.
            YWIMKit mIMKit = YWAPI.getIMKitInstance(pojo.getId(), "YOUR_APP_KEY");
            mIMKit.getTribeService().getAllTribesFromServer(new IWxCallback() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onSuccess(Object... objects) {
                    List<YWTribe> tribes = (List<YWTribe>) objects[0];
                    // The label is capped at ten: 12 tribes show "(10)" and 7 show "(7)". A null
                    // list leaves the label unchanged.
                    if (tribes != null && tribes.size() > 10) {
                        friend_group.setText("我的饭组(" + 10 + ")");
                        getmd(tribes.get(0).getTribeId());
                    } else if (tribes != null) {
                        friend_group.setText("我的饭组(" + tribes.size() + ")");
                    }
                }
            });
            getData();
        }
    }

    private void getmd(long tribeid) {
    }

    @Override
    public void findViewById() {
        isshow = (RelativeLayout) view.findViewById(R.id.isshow);
        listView = (ListView) view.findViewById(R.id.mail_list);
        mSideBar = (SideBar) view.findViewById(R.id.sidebar);

        // The header is inflated without a parent and added before any adapter is set in
        // setAdapterData, so it takes ListView position 0.
        headView = View.inflate(getContext(), R.layout.friend_list_head, null);

        friend_group = (TextView) headView.findViewById(R.id.friend_group);
        listView.setDividerHeight(0);
        listView.addHeaderView(headView);
    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and opens the group list. Other positions map to
                // allList at position minus one, so tapping position 3 opens a chat with
                // allList.get(2).
                if (position > 0) {
                    if (pojo != null && pojo.getId() != null) {
                        YWIMKit mIMKit = YWAPI.getIMKitInstance(pojo.getId(), "YOUR_APP_KEY");
                        Intent intent = mIMKit.getChattingActivityIntent(allList.get(position - 1).getMemberinfo1id(), "YOUR_APP_KEY");
                        // The remark, when present, is passed to the chat screen as the "name"
                        // extra; rows without a remark send no extra.
                        if (allList.get(position - 1).getRemark() != null) {
                            intent.putExtra("name", allList.get(position - 1).getRemark());
                        }
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MyGroupListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initEvent() {
    }

    @Override
    public void onFail(int requestCode, int status, String s) {
        // Every failed request, whatever its code, just closes the loading indicator.
        cancelLoading();
    }

    @Override
    public void onSucess(int requestCode, int resultCode, String Json) {
        if (requestCode == 1) {
            System.out.println("onSucess5555555555555555555555555=======================" + Json);
            FriendListBean entity = JSON.parseObject(Json, FriendListBean.class);
            if (entity != null && entity.getResultCode() == 0 && entity.getDatas() != null) {
                // The old list, still held by the current adapter, is emptied before the field
                // points at the newly parsed list. A response with a nonzero result code or null
                // data leaves the current list as it is.
                if (allList != null) {
                    allList.clear();
                }
                allList = entity.getDatas();
                setAdapterData(allList, entity.getResultDate1());

            }
        }

        if (requestCode == 7) {
            System.out.println("editremark=======================" + Json);
            BaseResult entity = JSON.parseObject(Json, BaseResult.class);

            // The server confirmed the change, so the list is reloaded and the same remark is then
            // pushed to the IM contact service, whose callback closes the loading indicator.
            if (entity.getResultCode() == 0) {
                getData();
                editalRemark();
            } else {
                // When the server rejects the change, the IM contact is left unchanged and the
                // server's message is shown.
                cancelLoading();
                Toast.makeText(getActivity(), "" + entity.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void setAdapterData(final List<ViewFriendMember> allList, String s) {
        // A new adapter is built for every refresh. The adapter reports a remark edit through
        // processData, passing the row's allList index as an Integer.
        final MailListAdapter adapter = new MailListAdapter(MailListFragment.this.getContext(), allList, s, new BaseCallback() {
            @Override
            public void processData(Object object, int position) {
                showRemarkDialog((Integer) object, position);
            }

            public void showRemarkDialog(final Integer position, int index) {
                new NDialog(getActivity())
                        .setTitle("请输入备注名称")
                        .setInputHintTextColor(Color.parseColor("#c1c1c1"))
                        .setInputText(allList.get(position).getRemark())
                        .setInputTextColor(Color.parseColor("#333333"))
                        .setInputTextSize(14)
                        .setTitleColor(Color.parseColor("#323232"))
                        .setInputType(InputType.TYPE_CLASS_TEXT)
                        .setInputLineColor(Color.parseColor("#323232"))
                        .setPositiveButtonText("确定")
                        .setPositiveTextColor(Color.parseColor("#323232"))
                        .setNegativeButtonText("取消")
                        .setNegativeTextColor(Color.parseColor("#323232"))
                        .setOnInputListener(new NDialog.OnInputListener() {
                            @Override
                            public void onClick(String text, int which) {
                                // Any button index other than 0 is treated as confirmation; index
                                // 0 closes the dialog without a request.
                                if (which != 0) {
                                    // Empty input only shows a prompt, so no loading indicator is
                                    // opened and nothing is sent.
                                    if (!TextUtils.isEmpty(text)) {
                                        showLoading("");
                                        editRemark(position, text);
                                    } else {
                                        Toast.makeText(getActivity(), "请输入备注名称", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        })
                        .create(200).show();
            }
        });
        // Re-registered on every refresh, so the side bar always queries the newest adapter.
        mSideBar.setOnTouchLetterChangeListener(new SideBar.OnTouchLetterChangeListener() {
            @Override
            public void letterChange(String s) {
                // -1 means no row starts with that letter. Otherwise the header count is added, so
                // adapter position 4 becomes list selection 5 with the single header.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {

                    listView.setSelection(position + listView.getHeaderViewsCount());
                }


            }

        });
        listView.setAdapter(adapter);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where processLogic never ran and no manager was obtained.
        if (broadcastManager != null && mAdDownLoadReceiver != null) {
            broadcastManager.unregisterReceiver(mAdDownLoadReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
