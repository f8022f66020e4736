/*
 * Loads the phone's contacts and asks the server which numbers belong to members and which of
 * those are already friends. It then lists the remaining contacts so each can be added as a friend
 * or sent an SMS invite. The flow runs processLogic, then checkContacts (with a READ_CONTACTS
 * request on code 1 if needed), then chenggong and getContact, and the reply with request id 10000
 * in onSucess builds the adapter. A tap opens a confirm dialog that issues request 1 (add) or
 * request 2 (SMS), and every reply returns through onSucess keyed by that id, while onFail only
 * clears the loading indicator. A separate callback-based permission helper uses request code 88
 * and keeps one pending callback in permissionRunnable.
 */
package activity.hand.com.handapplication.activity;

import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.adapter.UserAdapter;
import activity.hand.com.handapplication.base.BaseActivity;
import activity.hand.com.handapplication.bean.BaseResult;
import activity.hand.com.handapplication.bean.CollectionResultOfViewFriends;
import activity.hand.com.handapplication.bean.Phones;
import activity.hand.com.handapplication.bean.PostPhone;
import activity.hand.com.handapplication.bean.ViewFriends;
import activity.hand.com.handapplication.http.HTTP;
import activity.hand.com.handapplication.http.HttpRequest;
import activity.hand.com.handapplication.http.interfaces.OnRequestListener;
import activity.hand.com.handapplication.ui.ClearEditText;
import activity.hand.com.handapplication.utils.ContactAction;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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

public class MobileContactDemoActivity extends BaseActivity implements OnRequestListener {


    private View view;
    private ListView mob_contact_list;
    private TextView back;
    ContactAction action = new ContactAction();
    /**
     * Number-to-name map of the deduplicated contacts; it is a field and is not cleared, so each
     * call to chenggong adds to whatever earlier calls left.
     */
    Map<String,String> map = new HashMap<>();
    List<String> conList = new ArrayList<>();
    /**
     * Display rows, one per contact number; getContact rebuilds it, and onSucess drops rows that
     * are already friends and marks members that can be added.
     */
    private List<ViewFriends> phones = new ArrayList<>();
    UserAdapter adapter;
    private ClearEditText add_edit;
    private TextView btn_sousuo;
    List<ViewFriends> listAll = new ArrayList<>();

    private String tishi;

    @Override
    public void setListener() {
        mob_contact_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows that onSucess marked with "haoyou" are members who are not yet friends and
                // get the add-friend prompt; every other row is an unmatched contact and gets the
                // SMS prompt.
                if (adapter.getViewList().get(position).getDuanxin()!=null&&adapter.getViewList().get(position).getDuanxin().equals("haoyou")){
                    tishi ="确定添加为好友么？";
                }else{
                    tishi = "发送短信通知好友";
                }
                	new AlertDialog.Builder(MobileContactDemoActivity.this)
                			.setTitle("提示")
                			.setMessage(tishi)
                			.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                				public void onClick(DialogInterface dialog, int which) {
                				    // The row is checked again when the user confirms: marked
                				    // members go to add and all others to sendMsg, both looked up
                				    // in adapter.getViewList(), the same list the dialog text was
                				    // chosen from.
                				    if (adapter.getViewList().get(position).getDuanxin()!=null&&adapter.getViewList().get(position).getDuanxin().equals("haoyou")){
                				        add(position);
                                    }else{
                                        sendMsg(position);
                                    }
                				}
                			}).setNegativeButton("取消",null).show();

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
                // Blank or whitespace-only input shows a hint toast instead of searching.
                if (TextUtils.isEmpty(add_edit.getText().toString().trim())){
                    Toast.makeText(MobileContactDemoActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }else{
                    search(add_edit.getText().toString().trim());
                }
            }
        });
        add_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the contact reply arrives, so typing before then
                // does nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Scrolls to the first contact whose name or number contains the text, scanning phones in
     * order and stopping at the first hit. With no hit it shows a toast. The index comes from
     * phones, so it matches a list row only while the adapter shows that list unfiltered.
     */
    private void search(String search){
        for (int i = 0;i<phones.size();i++){
            if (phones.get(i).getName().contains(search)||phones.get(i).getPhone().contains(search)){
                mob_contact_list.setSelection(i);
                return;
            }
        }
        Toast.makeText(this,"未搜索到该联系人",Toast.LENGTH_SHORT).show();
    }
    /**
     * Asks the server to send an invite SMS to the tapped row's number; the reply comes back as
     * request id 2, which closes this screen on success.
     */
    private void sendMsg(int position){
	    showLoading("正在发送短信..");
	    // The phone parameter is set on the object from intance() before getRequest, which sends
	    // it with this GET.
	    HttpRequest.intance().setParameter("phone",adapter.getViewList().get(position).getPhone());
	    HttpRequest.intance().getRequest(MobileContactDemoActivity.this, HTTP.GET,2,"http://203.0.113.10:8081/api/Order/OrderMemberInviteSMS",MobileContactDemoActivity.this);
    }

    /**
     * Sends the add-friend request using the member id that onSucess copied onto the row; the
     * reply comes back as request id 1.
     */
    private void add(int position){
	    showLoading("正在添加..");
	    HttpRequest.intance().getRequest(MobileContactDemoActivity.this, HTTP.POST,1,"http://203.0.113.10:8081/api/Friends/FriendsInfo?memberinfo1id="+adapter.getViewList().get(position).getId(),this);
    }
    /**
     * Outcome of performCodeWithPermission: hasPermission when all permissions are granted,
     * noPermission when any is refused.
     */
    public interface PermissionCallback {
        void hasPermission();
        void noPermission();
    }

    /**
     * The single pending callback; it is cleared after each outcome so it runs at most once, and a
     * new call replaces any callback still waiting.
     */
    private PermissionCallback permissionRunnable;
    private int permissionRequestCode = 88;
    /**
     * Runs callback.hasPermission at once when every permission is already granted, or on devices
     * below Android 6.0, where runtime permissions do not apply. Otherwise it requests the
     * permissions on code 88, and onRequestPermissionsResult delivers the outcome later. An empty
     * permission list returns without calling the callback.
     */
    public void performCodeWithPermission(@NonNull String message,
										  PermissionCallback callback, @NonNull String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        permissionRunnable = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkPermissionGranted(permissions)) {
            if (permissionRunnable != null) {
                permissionRunnable.hasPermission();
                permissionRunnable = null;
            }
        } else {
            requestPermission(message,permissionRequestCode, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 88 goes to the stored callback. Code 1 comes from checkContacts and either
        // continues to chenggong or stops the spinner. Any other code goes to the superclass.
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
        } else if (requestCode == 1) {
            if (verifyPermissions(grantResults)) {
                chenggong();
            } else {
                cancelLoading();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * True only if there is at least one result and all are granted; an empty array, which Android
     * returns when the request is interrupted, counts as refused. For example, {GRANTED, DENIED}
     * gives false.
     */
    public boolean verifyPermissions(int[] grantResults){
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false at the first permission not yet granted and true when all are granted.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            // 只要有一个没有授权，就会返回false
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * When Android says a rationale should be shown, the message appears first and the request
     * goes out only after the user taps confirm. Dismissing the dialog leaves the request unsent
     * and the stored callback pending.
     */
    private void requestPermission(String message,final int requestCode, final String[] permissions) {
        // 用户拒绝之后,当再次申请权限时，提示用户
        if (shouldShowRequestPermissionRationale(permissions)) {
            new android.support.v7.app.AlertDialog.Builder(MobileContactDemoActivity.this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MobileContactDemoActivity.this, permissions, requestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * True if Android wants a rationale for any one of the permissions.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions) {
        for (String premission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, premission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void findViewById() {
        mob_contact_list = (ListView) findViewById(R.id.mob_contact_list);
        add_edit = (ClearEditText) findViewById(R.id.add_edit);
        btn_sousuo = (TextView) findViewById(R.id.btn_sousuo);
        back = (TextView) findViewById(R.id.card_back_text);
        back.setText("手机联系人");
    }

    @Override
    public void loaclContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_mobile_contact_demo, null);

        setContentView(view);
    }

    /**
     * The loading indicator shown here is cleared by the contact reply, by onFail, or when
     * READ_CONTACTS is refused.
     */
    @Override
    public void processLogic() {
        showLoading("");
	    checkContacts();
    }

    /**
     * Without READ_CONTACTS it requests the permission on code 1, and onRequestPermissionsResult
     * continues with chenggong if it is granted; if the permission is already held it goes
     * straight to chenggong.
     */
    private void checkContacts(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(MobileContactDemoActivity.this,new String[]{Manifest.permission.READ_CONTACTS},1);
        }else{
            System.out.println("onSucess5555555555555555555555555======================="+"000");
            chenggong();
        }
    }

    /**
     * Offers to open the system settings screen so the user can allow contact access there; cancel
     * only closes the dialog.
     */
    private void showSettingsDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MobileContactDemoActivity.this);
        builder.setTitle("提示")
                .setMessage("请前往设置允许牵手访问您的通讯录")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }

    /**
     * Gathers contact numbers, removes duplicates and fills map with each number's name before
     * getContact posts them. The HashSet drops repeats but also loses order, so numbers [A, B, A]
     * leave conList holding A and B in set order.
     */
    private void chenggong(){

        conList = action.getPhoneNum(MobileContactDemoActivity.this);
        // 去除重复号码
        HashSet set = new HashSet();
        set.addAll(conList);
        conList.clear();
        conList.addAll(set);
        // Names are looked up by number in this map; a number with no entry gets a null name.
        Map<String,String> contact = action.getContact(MobileContactDemoActivity.this);
        for (String key:conList) {
            map.put(key,contact.get(key));
        }
        getContact();
    }
    /**
     * Turns map into display rows (this.phones) and a parallel Phones payload with the same number
     * and name, then posts the payload; the reply arrives as request id 10000.
     */
    private void getContact(){
        phones = new ArrayList<>();
        List<Phones> list = new ArrayList<>();
        for (String key:map.keySet()){
            ViewFriends viewFriends = new ViewFriends();
            // This local variable named phones shadows the field, which is why the field is
            // reached as this.phones.
            Phones phones = new Phones();
            String value = map.get(key);
            viewFriends.setPhone(key);
            viewFriends.setName(value);
            phones.setPhonenumber(key);
            phones.setName(value);
            this.phones.add(viewFriends);
            list.add(phones);
        }
        System.out.println("sssdddsssdddsssddd==="+list.size());
	    PostPhone postPhone = new PostPhone();
        postPhone.setPhones(list);
	    // The payload is set on the intance() object and sent as the body of the OBJECT request.
	    HttpRequest.intance().setObject(postPhone);
	    HttpRequest.intance().getRequest(MobileContactDemoActivity.this, HTTP.OBJECT,10000,"http://203.0.113.10:8081/api/Friends/FriendsMembersByPhone",MobileContactDemoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK so its share and login callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onSucess(int requestId, int code, String response) {
        // Contact lookup reply, where resultCode 0 means success; each returned member is compared
        // by phone number against every local row.
        if (requestId == 10000){
            System.out.println("100001000010000==="+response);
            CollectionResultOfViewFriends friendsResult = JSON.parseObject(response,CollectionResultOfViewFriends.class);
            if (friendsResult!=null&&friendsResult.getResultCode() == 0){
                if (friendsResult.getDatas()!=null){
                    listAll = friendsResult.getDatas();
                    System.out.println("phonessize===================000000===="+phones);
                    for (int i=0;i<listAll.size();i++){
                        for (int j=0;j<phones.size();j++){
                            System.out.println("for===================000000===="+phones.get(j).getPhone());
                            // A match that is already a friend is removed from the list. A match
                            // that is not a friend gets the member id and the "haoyou" mark, which
                            // switches its tap to add-friend. Contacts the server did not return
                            // stay as SMS rows.
                            if (listAll.get(i).getPhone().equals(phones.get(j).getPhone())&&listAll.get(i).isFriend()){
                                phones.remove(phones.get(j));
                            }else if (listAll.get(i).getPhone().equals(phones.get(j).getPhone())){
                                phones.get(j).setId(listAll.get(i).getId());
                                phones.get(j).setDuanxin("haoyou");
                            }
                        }
                    }
                    System.out.println("phonessize===================111111===="+phones);
                    // The adapter is built over phones, so list positions and filtering work on
                    // that list; it also receives the reply's getResultDate1 value.
                    adapter = new UserAdapter(MobileContactDemoActivity.this,phones,friendsResult.getResultDate1());
                    mob_contact_list.setAdapter(adapter);
                    cancelLoading();
                }
            }else{
                cancelLoading();
                if (friendsResult!=null){
                    Toast.makeText(MobileContactDemoActivity.this,""+friendsResult.getResultMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Add-friend reply: on success, a local "Android.addfriends" broadcast lets receivers
        // registered with LocalBroadcastManager in this app refresh.
        if (requestId == 1){
            System.out.println("onSucess5555555555555555555555555======================="+response);
            BaseResult addResult = JSON.parseObject(response,BaseResult.class);
            if (addResult!=null&&addResult.getResultCode() == 0){
                cancelLoading();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("Android.addfriends"));
                Toast.makeText(MobileContactDemoActivity.this,"添加好友成功",Toast.LENGTH_SHORT).show();
            }else{
                cancelLoading();
                Toast.makeText(MobileContactDemoActivity.this,addResult.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // SMS invite reply: on success the screen closes after the toast.
        if (requestId == 2){
            System.out.println("duanxin======================="+response);
            BaseResult smsResult = JSON.parseObject(response,BaseResult.class);
            if (smsResult.getResultCode() == 0){
                cancelLoading();
                Toast.makeText(MobileContactDemoActivity.this,"短信已通知好友",Toast.LENGTH_SHORT).show();
                finish();
            }else{
                cancelLoading();
                Toast.makeText(MobileContactDemoActivity.this,""+smsResult.getResultMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(int requestId, int code, String response) {
	    cancelLoading();
    }
}
