package activity.hand.com.handapplication.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class CommonUtil {

    /**
     * Whether the activity at the top of the front task is the one with the given class name
     * (simple or full).
     */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 5.0 this list holds only this app's own tasks. The answer is then only true
        // when one of this app's activities is on top.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Matching on "." plus the name means "Main" matches "x.y.Main" but not "x.y.MyMain".
        return top.getClassName().equals(className) || top.getClassName().endsWith("." + className);
    }
}
