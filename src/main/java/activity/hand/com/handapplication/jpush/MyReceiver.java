/*
 * Handles JPush broadcasts: each call starts the JPush PushService and logs the extras, then does
 * nothing more unless SPUtils.getMemberInfo2() returns a member. A custom message's EXTRA_EXTRA
 * JSON is read for "tag" and "value"; five tags are rebroadcast in-process as
 * "Android.NEWDCPRICE", with the ";"-separated parts of value as named extras. A received
 * notification is rebroadcast for the tags OrderMemberInvite and OrderStatus, and an opened one
 * starts NewDCActivity, MyOrderActivity or, when no tag can be read, MainActivity. Registration,
 * rich-push and connection broadcasts are only logged.
 */
package activity.hand.com.handapplication.jpush;

import activity.hand.com.handapplication.MainActivity;
import activity.hand.com.handapplication.R;
import activity.hand.com.handapplication.activity.MyOrderActivity;
import activity.hand.com.handapplication.http.utils.SPUtils;
import activity.hand.com.handapplication.newact.NewDCActivity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Builds a log-only text of the Bundle, one "\nkey:..., value:..." line per key; the
     * notification id and connection flag are read with getInt and getBoolean, since getString
     * would not give their int and boolean values.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else{
                if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    // An empty extra string logs a note and skips the key, so no line is appended
                    // for it.
                    if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                        Log.i(TAG, "This message has no Extra data");
                        continue;
                    }

                    // The extra is expanded into one line per JSON key; e.g.
                    // {"tag":"OrderStatus","value":"88"} appends "[tag - OrderStatus]" and "[value
                    // - 88]", each after the EXTRA_EXTRA key name. A parse failure logs an error,
                    // adds nothing for this key, and the loop goes on with the next key.
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it =  json.keys();

                        while (it.hasNext()) {
                            String myKey = it.next().toString();
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " +json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Get message extra JSON error!");
                    }

                } else {
                    // Every other key, such as the registration id or message text, is read as a
                    // String.
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }
            }



        }
        return sb.toString();
    }


    // shows a local notification, with sound when the message carries an alert
    private void processCustomMessage(Context context, Bundle bundle) {

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        notification.setAutoCancel(true);
        notification.setSmallIcon(R.mipmap.app_logo);

        String extra = bundle.getString(JPushInterface.EXTRA_ALERT);
        if (extra != null && !extra.equals("")) {
            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.not));
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, notification.build());
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        // This runs for every broadcast, before the member check below, so even a broadcast that
        // is then ignored starts the service.
        context.startService(new Intent(context, PushService.class));
        Bundle bundle = intent.getExtras();
        // printBundle runs on the extras of every action, ahead of any filtering.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // With no stored member, no action below is handled: no rebroadcast, no activity start and
        // no per-action log.
        if(SPUtils.getMemberInfo2()==null){
            return;
        }

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                System.out.println("MyReceiverMyReceiverMyReceiver111====");
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                System.out.println("MyReceiverMyReceiverMyReceiver222====" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                // extras is the JSON text the pushed message carries and message its text; only
                // message is forwarded, on some of the local broadcasts below.
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
//            解析返回的json
                JSONObject jsonObject = null;
                try {
                    // On a parse failure jsonObject stays null, and no tag is read from it.
                    jsonObject = new JSONObject(extras);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
//            获取json的"tag"键的值
                String tag = null;
                try {
                    tag = jsonObject == null ? null : jsonObject.getString("tag");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The first switch maps the tag text to 0 to 4 and the second builds the broadcast
                // for that number; a tag outside the five names keeps -1 and nothing is sent.
                int tag2=-1;
                // A message with no "tag" key switches on "" and stays -1.
                switch (tag == null ? "" : tag){
                    case "OrderFoodPick":
                        tag2=0;
                        break;
                    case "OrderMemberInvite":
                        tag2=1;
                        break;
                    case "OrderFoodAdd":
                        tag2=2;
                        break;
                    case "OrderQuit":
                        tag2=3;
                        break;
                    case "OrderStatus":
                        tag2=4;
                        break;
                }
                switch (tag2){
                    case 0:
                        String orderid = null;
                        try {
                            // Within a tag case jsonObject is non-null, since a tag is only read
                            // from a parsed object; a missing "value" key leaves orderid null and
                            // ends the case.
                            orderid = jsonObject.getString("value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderid == null) {
                            break;
                        }
                    // Example: value "88;2;1;3;15.5;7" gives oid 88, cd 2, isadd 1, count 3, price
                    // 15.5 and mid 7. String.split drops trailing empty parts, so "88;2;1;3;15.5;"
                    // has five parts and the length check stops it.
                    String tempstr[]=orderid.split(";");
                        if (tempstr.length < 6) {
                            break;
                        }
                        System.out.println("temptemptemptemptemptempsssss========" + tempstr[0]);
                        // Every local broadcast here uses the action "Android.NEWDCPRICE";
                        // receivers tell them apart by the "tag" extra, and LocalBroadcastManager
                        // delivers them only to receivers registered with it in this process.
                        Intent intent1 = new Intent("Android.NEWDCPRICE");
                        intent1.putExtra("message", message);
                        intent1.putExtra("tag", "OrderFoodPick");
                        intent1.putExtra("oid", tempstr[0]);
                        intent1.putExtra("cd", tempstr[1]);
                        intent1.putExtra("isadd", tempstr[2]);
                        intent1.putExtra("count", tempstr[3]);
                        intent1.putExtra("price",tempstr[4]);
                        intent1.putExtra("mid",tempstr[5]);

//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        break;
                    case 1:
                        String orderid2 = null;
                        try {
                            orderid2 = jsonObject.getString("value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderid2 == null) {
                            break;
                        }
                        // Only the first ";" segment is sent, as oid; "88;12" sends oid 88 and the
                        // 12 is not used here.
                        String tempstr2[]=orderid2.split(";");
                        Intent intent2 = new Intent("Android.NEWDCPRICE");
                        intent2.putExtra("oid",tempstr2[0]);

                        intent2.putExtra("message", message);
                        intent2.putExtra("tag", "OrderMemberInvite");
//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                       break;
                    case 2:
                        String orderid3 = null;
                        try {
                            orderid3 = jsonObject.getString("value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderid3 == null) {
                            break;
                        }
                        // As in the invite case, only the first segment goes out, as oid, with the
                        // message text and tag "OrderFoodAdd".
                        String tempstr3[]=orderid3.split(";");
                        Intent intent3 = new Intent("Android.NEWDCPRICE");
                        intent3.putExtra("oid",tempstr3[0]);
                        intent3.putExtra("message", message);
                        intent3.putExtra("tag","OrderFoodAdd");
//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        break;
                    case 3:
                        String orderid4 = null;
                        try {
                            orderid4 = jsonObject.getString("value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderid4 == null) {
                            break;
                        }
                        // Needs at least four segments, and segment 1 is not sent. Example:
                        // "88;5;2;30" gives oid 88, count 2 and price 30.
                        String tempstr4[]=orderid4.split(";");
                        if (tempstr4.length < 4) {
                            break;
                        }
                        Intent intent4 = new Intent("Android.NEWDCPRICE");
                        intent4.putExtra("oid",tempstr4[0]);
                        intent4.putExtra("count",tempstr4[2]);
                        intent4.putExtra("price",tempstr4[3]);
                        intent4.putExtra("message", message);
                        intent4.putExtra("tag","OrderQuit");
//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);
                        break;
                    case 4:
                        String orderid5 = null;
                        try {
                            orderid5 = jsonObject.getString("value");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (orderid5 == null) {
                            break;
                        }
                        String tempstr5[]=orderid5.split(";");
                        // The status update carries only oid and tag, without the message text
                        // that the other four cases add.
                        Intent intent5 = new Intent("Android.NEWDCPRICE");
                        intent5.putExtra("oid",tempstr5[0]);
                        intent5.putExtra("tag","OrderStatus");
//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent5);
                        break;

                }

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                System.out.println("MyReceiverMyReceiverMyReceiver333=================" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Received notifications use the same extras JSON as messages, but only two tags
                // are acted on and the numbering differs: here OrderStatus is 0 and
                // OrderMemberInvite 1.
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                //解析返回的json
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extras);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //获取json的"tag"键的值
                String tag = null;
                try {
                    tag = jsonObject == null ? null : jsonObject.getString("tag");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null tag, from JSON that did not parse or has no "tag" key, sends nothing for
                // a received notification.
                if(tag!=null){
                    int tag3=-1;
                    switch (tag){
                        case "OrderMemberInvite":
                            tag3=1;
                            break;
                        case "OrderStatus":
                            tag3=0;
                            break;

                    }
                    switch (tag3){
                        case 1:
                            // This invite broadcast carries no extras at all, not even a tag,
                            // unlike the one sent for a custom message.
                            Intent intent1 = new Intent("Android.NEWDCPRICE");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                            break;
                        case 0:
                            String orderid2 = null;
                            try {
                                // The whole value string becomes oid without splitting, and a
                                // missing "value" key sends the broadcast with a null oid.
                                orderid2 = jsonObject.getString("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            System.out.println("MyReceiverMyReceiverMyReceiver333=================" + orderid2);
                            Intent intent2 = new Intent("Android.NEWDCPRICE");
                            intent2.putExtra("oid",orderid2);
                            intent2.putExtra("tag", "OrderStatus");
//            将消息广播发送出去，需要为指定广播对象作 广播接收者的注册 步骤
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                            break;
                    }

                }

            } else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                System.out.println("MyReceiverMyReceiverMyReceiver4444444====" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Opening a notification starts an activity instead of broadcasting; each start
                // adds FLAG_ACTIVITY_NEW_TASK because the Context a receiver gets is not an
                // Activity.
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                //解析返回的json
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extras);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //获取json的"tag"键的值
                String tag = null;
                try {
                    tag = jsonObject == null ? null : jsonObject.getString("tag");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(tag!=null){
                    switch (tag){
                        case "OrderMemberInvite":
                            String orderid2 = null;
                            try {
                                orderid2 = jsonObject.getString("value");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (orderid2 == null) {
                                break;
                            }
                            // Needs two segments: "88;12" opens NewDCActivity with oid 88 and
                            // shopid 12, and a single segment starts nothing.
                            String tempstr[]=orderid2.split(";");
                            if (tempstr.length < 2) {
                                break;
                            }
                            Intent i=new Intent(context,NewDCActivity.class);
                            i.putExtra("tag","OrderMemberInvite");
                            i.putExtra("shopid",tempstr[1]);
                            i.putExtra("oid",tempstr[0]);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                            break;
                        case "OrderStatus":
                            // An OrderStatus notification opens the order list without passing any
                            // id from value; any other readable tag opens nothing.
                            Intent i2=new Intent(context,MyOrderActivity.class);
                            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i2);
                            break;

                    }

                }else{
                    // With no readable tag, because the extras were not JSON or lacked "tag", the
                    // tap opens MainActivity.
                    Intent i=new Intent(context, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The state comes from the intent extra, and is false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }
