/*
 * Checks runtime permissions and, if any are missing, asks the system for just those. A false
 * result means a request dialog was started under requestCode, and the caller must wait for the
 * activity's permission-result callback.
 */
package activity.hand.com.handapplication.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 检查权限
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        return checkPermission(activity, new String[]{permission}, requestCode);
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        // Before Android M, permissions are granted at install, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermissions = new ArrayList<>();
            for (String permission : permissions) {
                //检查是否有权限
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    //如果没有
                    listPermissions.add(permission); //添加到请求列表
                }
            }

            if (listPermissions.size() > 0) { //有权限没有通过，需要申请
                // Only the missing permissions are requested; an empty input array requests
                // nothing and returns true.
                activity.requestPermissions(
                        listPermissions.toArray(new String[listPermissions.size()]),
                        requestCode);
                return false;
            } else { //说明权限都已经通过
                return true;
            }

        } else {
            return true;
        }
    }
}
