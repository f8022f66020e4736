// Stand-in for the JPush SDK's JPushInterface: records the init and the alias (nothing leaves the
// machine); the constants name the broadcasts and extras a push arrives with. push() is what the JPush
// server does for a push to an alias: the backend stand-in, in the same JVM, hands its pushes to it.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean initDone;
    private static String alias;
    private static Context app;
    private static int notificationId;
    private static boolean timeOutNext;

    public static void init(Context context) {
        // Only sets a flag here, unlike the JPush SDK, whose init starts its push service and
        // connects to the JPush server.
        initDone = true;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        app = context.getApplicationContext();
        // Only 0 or 6002 ever come back here; the JPush SDK can report other error codes as well.
        final int code = timeOutNext ? 6002 : 0;
        timeOutNext = false;
        if (code == 0) {
            alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, newAlias, null);
            }
        });
    }

    /** A test's call: the next setAlias times out (code 6002) and binds nothing, as on a slow network. */
    public static void timeOutNextAlias() {
        timeOutNext = true;
    }

    public static boolean isInitDone() {
        return initDone;
    }

    public static String getCurrentAlias() {
        return alias;
    }

    /**
     * Delivers a push on the main looper when this device is bound to the alias: a message (non-null) arrives
     * as ACTION_MESSAGE_RECEIVED; an alert (non-null) is shown as a notification and arrives as
     * ACTION_NOTIFICATION_RECEIVED, and tapping the notification sends ACTION_NOTIFICATION_OPENED. Each carries
     * the push's JSON extras.
     */
    public static void push(final String toAlias, final String alert, final String message, final String extras) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!toAlias.equals(alias)) {
                    return;
                }
                if (message != null) {
                    app.sendBroadcast(broadcast(ACTION_MESSAGE_RECEIVED, extras).putExtra(EXTRA_MESSAGE, message));
                }
                if (alert != null) {
                    int id = ++notificationId;
                    Intent opened = broadcast(ACTION_NOTIFICATION_OPENED, extras).putExtra(EXTRA_ALERT, alert)
                            .putExtra(EXTRA_NOTIFICATION_ID, id);
                    Notification notification = new Notification.Builder(app)
                            .setSmallIcon(app.getApplicationInfo().icon)
                            .setContentText(alert)
                            .setAutoCancel(true)
                            .setContentIntent(PendingIntent.getBroadcast(app, id, opened, PendingIntent.FLAG_IMMUTABLE))
                            .build();
                    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
                    app.sendBroadcast(broadcast(ACTION_NOTIFICATION_RECEIVED, extras).putExtra(EXTRA_ALERT, alert)
                            .putExtra(EXTRA_NOTIFICATION_ID, id));
                }
            }
        });
    }

    private static Intent broadcast(String action, String extras) {
        return new Intent(action).setPackage(app.getPackageName()).putExtra(EXTRA_EXTRA, extras);
    }
}
