/*
 * Asks the system NotificationManager whether this app's notifications are turned on, so callers
 * can react when they are blocked.
 */
package activity.hand.com.handapplication.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationsUtils {

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}
