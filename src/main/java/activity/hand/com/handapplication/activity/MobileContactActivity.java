/*
 * Reads the device's contact phone numbers once contact access is allowed, sends them to the
 * server, and lists the contacts the user can add or invite. processLogic starts the chain:
 * checkContacts settles permissions, chenggong builds a map from number to name, and getContact
 * posts that list as request type 0. onSucess then uses the server's matches to drop existing
 * friends and to mark registered members for adding. Tapping a row sends request type 1 (add) or
 * type 2 (text invite), and each reply is routed back through onSucess by that type. The phones
 * list is shared by the adapter, the click handler and search, so a list position always indexes
 * straight into it.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.MainActivity;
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
import activity.hand.com.handapplication.utils.ContactAction;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MobileContactActivity extends BaseActivity implements  OnRequestListener {

    private EditText add_edit;
    private ListView mob_contact_list;
    private View view;
    AddFriendsListAdapter adapter;
    ContactAction action = new ContactAction();
    /**
     * Maps each phone number to its contact name; filled in chenggong, and its keys are unique
     * because it is a map.
     */
    Map<String, String> map = new HashMap<>();
    List<String> conList = new ArrayList<>();
    /**
     * Backs the list adapter; getContact replaces it, and onSucess removes and marks entries in
     * place before the adapter is built.
     */
    private List<ViewFriends> phones = new ArrayList<>();
    private TextView btn_sousuo;
    private TextView back;
    private String tishi;
    /**
     * Members returned by the server for request type 0, compared against phones by phone number.
     */
    List<ViewFriends> listAll = new ArrayList<>();

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_mobile_contact, null);
        setContentView(view);
    }

    @Override
    public void processLogic() {
        // The loading indicator stays up until a path calls cancelLoading: permission denied,
        // AppOps ignored, onFail, or an onSucess branch.
        showLoading("");
        checkContacts();
    }

    @Override
    public void setListener() {
        mob_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
              // duanxin is "haoyou" only for numbers that onSucess matched to a server member who
              // is not yet a friend; any other entry leads to a text invite instead.
              if (phones.get(position).getDuanxin() != null && phones.get(position).getDuanxin().equals("haoyou")) {
                   tishi="确定添加为好友么？";
                } else {
                   tishi="发送短信通知好友";
                }


                new AlertDialog.Builder(MobileContactActivity.this).setTitle("提示").setMessage(tishi).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The check is repeated when the dialog is confirmed, because the listener
                        // captures the tapped position and reads phones again at that moment.
                        if (phones.get(position).getDuanxin() != null && phones.get(position).getDuanxin().equals("haoyou")) {
                            add(position);
                        } else {
                            sendMsg(position);
                        }
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a query of only spaces counts as empty and shows a toast
                // instead of searching.
                if (TextUtils.isEmpty(add_edit.getText().toString().trim())) {
                    Toast.makeText(MobileContactActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    search(add_edit.getText().toString().trim());

                }
            }
        });
    }

    @Override
    public void findViewById() {
        mob_contact_list = (ListView) findViewById(R.id.mob_contact_list);
        add_edit = (EditText) findViewById(R.id.add_edit);
        btn_sousuo = (TextView) findViewById(R.id.btn_sousuo);
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("手机联系人");
    }

    /**
     * POSTs with request type 1, so the reply is handled by onSucess's add branch; the member id
     * was copied from the server data in onSucess.
     */
    private void add(int position) {
        showLoading("正在添加..");
        HttpRequest.intance().getRequest(this, HTTP.POST, 1, "http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id=" + phones.get(position).getId(), this);

    }


    /**
     * From API 23 on, the AppOps state of the read-contacts operation is checked before the
     * runtime permissions are requested. Below API 23, permissions are granted at install, so the
     * contacts are read straight away.
     */
    private void checkContacts() {


        // 6.0 才用动态权限  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int status = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_CONTACTS, Process.myUid(), getPackageName());

            // Only MODE_ALLOWED and MODE_IGNORED are handled; any other mode matches no case, does
            // nothing, and leaves the loading indicator shown.
            switch (status) {
                case AppOpsManager.MODE_ALLOWED:
                    System.out.println("PermissionCallbackPermissionCallback0000000000=====");
                    // Three permissions are requested together; hasPermission runs only if all of
                    // them are granted.
                    performCodeWithPermission("牵手App请求访问手机通讯录权限", new MainActivity.PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            System.out.println("PermissionCallbackPermissionCallback11111111=====");
                            chenggong();
                        }

                        @Override
                        public void noPermission() {
                            System.out.println("PermissionCallbackPermissionCallback222222222=====");
                            cancelLoading();
                        }
                    }, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
                    break;
                case AppOpsManager.MODE_IGNORED:
                    cancelLoading();
                    showSettingsDialog();

                    break;
            }
        } else {
            chenggong();
        }

    }

    /**
     * Duplicate numbers are dropped by passing them through a HashSet, so ["111","111","222"]
     * becomes two entries; the set does not keep their order. Each number's name is then looked up
     * in getContact's map, and a number missing from it maps to null.
     */
    private void chenggong() {


        conList = action.getPhoneNum(this);
        Set set = new HashSet();
        set.addAll(conList);
        conList.clear();
        conList.addAll(set);
        Map<String, String> keyMap = action.getContact(MobileContactActivity.this);
        for (String s : conList) {
            map.put(s, keyMap.get(s));
        }
        getContact();
    }

    private void showSettingsDialog() {

        // Uses the framework AlertDialog rather than the support one used elsewhere; the cancel
        // button only dismisses it.
        final android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(MobileContactActivity.this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("请前往设置允许牵手访问您的通讯录");
        normalDialog.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the general system settings screen, not this app's own permission
                        // page.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.create().show();

    }

    /**
     * Builds two parallel lists from the map: ViewFriends entries for display and Phones entries
     * for the request body. Both get the same number and name.
     */
    private void getContact() {

        phones = new ArrayList<ViewFriends>();
        List<Phones> phoneList = new ArrayList<Phones>();

        for (String key : map.keySet()) {
            ViewFriends bean = new ViewFriends();
            Phones phone = new Phones();
            String name = map.get(key);
            bean.setPhone(key);
            bean.setName(name);
            phone.setPhonenumber(key);

            phone.setName(name);


            phones.add(bean);
            phoneList.add(phone);

        }
        PostPhone pp = new PostPhone();
        pp.setPhones(phoneList);
        // The body is stored on the shared HttpRequest singleton and must be set before getRequest
        // is called with HTTP.OBJECT.
        HttpRequest.intance().setObject(pp);
        HttpRequest.intance().getRequest(this, HTTP.OBJECT, 0, "http://203.0.113.10:8081/api/Friends/FriendsMembersByPhone", this);


    }


    public interface PermissionCallback {

        void hasPermission();

        void noPermission();
    }


    /**
     * Passes activity results on to the share SDK so its flows can finish.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the callback between the permission request and onRequestPermissionsResult; it is
     * nulled after one call, so it fires at most once per request.
     */
    private MainActivity.PermissionCallback permissionRunnable;//系统授权回调

    /**
     * Identifies this activity's own permission results in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 88;


    //权限检测方法
    public void performCodeWithPermission(@NonNull String rationale, MainActivity.PermissionCallback
            callback, @NonNull String... permissions) {

        // With no permissions given, it returns without calling either callback method.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Stored before branching so that the asynchronous result handler can reach it.
        permissionRunnable = callback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermissionGranted
                (permissions)) {
            if (permissionRunnable != null) {
                permissionRunnable.hasPermission();
                permissionRunnable = null;
            }

        } else {

            //请求授权
            requestPermission(rationale, permissionRequestCode, permissions);
        }

    }


    //请求权限兼容低版本
    private void requestPermission(String rationale, final int requestCode, final String[]
            permissions) {

        // If any permission needs a rationale, the rationale dialog is shown first, and the
        // request is made only from its confirm button; the dialog has no cancel button.
        if (shouldShowRequestPermissionRationale(permissions)) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage(rationale).setPositiveButton("确定", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MobileContactActivity.this, permissions, requestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }


    /**
     * Returns true as soon as any single permission needs a rationale.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }


    /**
     * An empty array, as returned when the request is interrupted, counts as denied. Otherwise
     * every entry must be granted: [GRANTED, DENIED] gives false.
     */
    public boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when every listed permission is already granted.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager
                    .PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Results with other request codes go to the superclass untouched.
        if (requestCode == permissionRequestCode) {
            if (verifyPermissions(grantResults)) {
                if (permissionRunnable != null) {
                    permissionRunnable.hasPermission();
                    permissionRunnable = null;
                }
            } else {
                if (permissionRunnable != null) {
                    permissionRunnable.noPermission();
                    permissionRunnable = null;
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onSucess(int requestType, int requestCode, String result) {
        if (requestType == 0) {


            System.out.println("CollectionResultOfViewFriendsCollectionResultOfViewFriends===" + result);
            CollectionResultOfViewFriends friendsResult = JSON.parseObject(result, CollectionResultOfViewFriends.class);
            if (friendsResult != null) {

                if (friendsResult.getResultCode() == 0) {
                    listAll = friendsResult.getDatas();

                    System.out.println("phonessize===================000000====" + phones);

                    // Each server member is compared by phone with every local entry. A match that
                    // is already a friend is removed from phones; a match that is not a friend
                    // gets the server id and duanxin "haoyou". Example: local 111 and 222, server
                    // 111 (friend) and 222 (not a friend): 111 is removed, and 222 gets its id and
                    // is marked for adding.
                    for (int i = 0; i < listAll.size(); i++) {


                        for (int j = 0; j < phones.size(); j++) {

                            System.out.println("for===================000000====" + phones.get(j).getPhone());

                            if (listAll.get(i).getPhone().equals(phones.get(j).getPhone()) && listAll.get(i).isFriend()) {
                                phones.remove(phones.get(j));
                            } else if (listAll.get(i).getPhone().equals(phones.get(j).getPhone())) {
                                phones.get(j).setId(listAll.get(i).getId());
                                phones.get(j).setDuanxin("haoyou");
                            }
                        }
                    }
                    System.out.println("phonessize===================111111====" + phones);
                    // The adapter is built only after the loop, so it sees the filtered and marked
                    // list.
                    adapter = new AddFriendsListAdapter(MobileContactActivity.this, phones, friendsResult.getResultDate1());
                    mob_contact_list.setAdapter(adapter);
                    cancelLoading();
                } else {
                    cancelLoading();
                    Toast.makeText(MobileContactActivity.this, "" + friendsResult.getResultMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }
        if (requestType == 1) {
            System.out.println("onSucess5555555555555555555555555=======================" + result);
            BaseResult addResult = JSON.parseObject(result, BaseResult.class);
            if (addResult != null && addResult.getResultCode() == 0) {
                cancelLoading();
                // On success, a local broadcast "Android.addfriends" lets registered receivers in
                // the app react, and this screen stays open.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Android.addfriends"));
                Toast.makeText(MobileContactActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
            } else {
                cancelLoading();
                Toast.makeText(MobileContactActivity.this, addResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        if (requestType == 2) {
            System.out.println("duanxin=======================" + result);
            BaseResult smsResult = JSON.parseObject(result, BaseResult.class);
            // A successful invite closes the screen; a failure shows the server's message and
            // keeps it open.
            if (smsResult.getResultCode() == 0) {
                cancelLoading();
                Toast.makeText(MobileContactActivity.this, "短信已通知好友", Toast.LENGTH_SHORT).show();
                finish();

            } else {
                cancelLoading();

                Toast.makeText(MobileContactActivity.this, "" + smsResult.getResultMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onFail(int requestType, int requestCode, String failMsg) {
        cancelLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A linear scan that scrolls to the first entry whose name or phone contains the query. For
     * example, "45" with phones [111, 2456] selects row 1. Only the first match is shown.
     */
    private void search(String keys) {

        for(int i=0;i<phones.size();i++){


            if(phones.get(i).getName().contains(keys) || phones.get(i).getPhone().contains(keys)){

                mob_contact_list.setSelection(i);
                return;
            }


        }
        Toast.makeText(MobileContactActivity.this,"未搜索到该联系人",Toast.LENGTH_SHORT).show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request for garbage collection; the runtime may ignore it.
        System.gc();
    }

    private void sendMsg(int position) {
        showLoading("正在发送短信..");
        // The phone parameter is set on the shared HttpRequest singleton before the GET is issued
        // with request type 2.
        HttpRequest.intance().setParameter("phone", phones.get(position).getPhone());
        HttpRequest.intance().getRequest(this, HTTP.GET, 2, "http://203.0.113.10:8081/api/Order/OrderMemberInviteSMS", this);

    }


}
