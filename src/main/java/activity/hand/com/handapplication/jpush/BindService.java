/*
 * Keeps the device's JPush alias in step with the signed-in member, driven by two broadcasts that
 * a receiver registered in onCreate turns into Handler messages. "com.bingding.jpush" posts the
 * member id as MSG_SET_ALIAS; the Handler prefixes "Q", drops hyphens, calls
 * JPushInterface.setAlias and stores "jpush_key" true through SPUtils on result 0.
 * "com.bingding.jpushout" posts MSG_OUT_ALIAS, which sets an empty alias and stores false on
 * success. Result 6002 on either path posts the same message again after 60 s if JPushUtil reports
 * a connection. The receiver exists only between onCreate and onDestroy, so broadcasts sent while
 * the service is stopped are not seen.
 */
package activity.hand.com.handapplication.jpush;

import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.utils.JPushUtil;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class BindService extends Service {
    /**
     * These are the only two what codes the Handler acts on; both paths also re-enter through
     * sendMessageDelayed after a 6002 result.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_OUT_ALIAS = 1002;

    private BindReceiver receiver;

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that creates the
     * service, the main thread for a service; the receiver and the retry callbacks post here
     * instead of calling setAlias themselves.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("绑定推送别名msgmsgmsgmsg==============" + msg.what);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Example: member id "12-34" gives alias "Q12-34", and the hyphen strip below
                    // sends "Q1234".
                    final String alias = "Q" + msg.obj;

                    JPushInterface.setAlias(BindService.this, alias.replaceAll("-", ""), new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String alias, Set<String> tags) {
                            switch (code) {
                                case 0:
                                    // The stored flag records that an alias is bound; the logout
                                    // path below sets it back to false.
                                    SPUtils.setBoolen(BindService.this, "jpush_key", true);
                                    System.out.println("绑定推送别名chenggong==============" + code);
                                    break;

                                case 6002:
                                    // timed out: retry after 60 s while the network is up
                                    if (JPushUtil.isConnected(getApplicationContext())) {
                                        // The callback's alias already has the "Q", so the retry
                                        // sends it without, and binds the first alias again. Nothing
                                        // limits the retries, and none is scheduled while offline.
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias.substring(1)), 1000 * 60);
                                    }
                                    break;

                                default:
                                    System.out.println("绑定推送别名失败Failed with errorCode" + code);
                            }
                        }

                    });
                    break;
            }
            // A separate if, not a case of the switch above; a MSG_SET_ALIAS message does not
            // match it, so each message runs one branch.
            if (msg.what == MSG_OUT_ALIAS) {
                // msg.obj is not read here, so this path and its 6002 retry both send the empty
                // alias whatever object the message carries.
                JPushInterface.setAlias(BindService.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        System.out.println("绑定推送别名tuichu==============" + code);
                        switch (code) {
                            case 0:
                                SPUtils.setBoolen(BindService.this, "jpush_key", false);
                                System.out.println("绑定推送别名tuichu==============" + code);
                                break;

                            case 6002:
                                // timed out: retry after 60 s while the network is up
                                if (JPushUtil.isConnected(getApplicationContext())) {
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_OUT_ALIAS, alias), 1000 * 60);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface; the service does its work through the
        // receiver it registers in onCreate.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        // These two actions match the equals checks in BindReceiver; a broadcast with any other
        // action never reaches it.
        filter.addAction("com.bingding.jpush");
        filter.addAction("com.bingding.jpushout");
        receiver = new BindReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, which is where the receiver field is set.
        unregisterReceiver(receiver);
    }

    class BindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bingding.jpush")) {
                // The "" prefix turns getId() into a String, so the Handler gets the bare id and
                // adds the "Q" itself; the member is read from SPUtils when the broadcast arrives,
                // not when the service starts.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + SPUtils.getMemberInfo(context).getId()));
            }
            if (intent.getAction().equals("com.bingding.jpushout")) {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_OUT_ALIAS, ""));
            }


        }
    }

}
