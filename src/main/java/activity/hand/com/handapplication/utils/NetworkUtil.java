/*
 * Reports whether the connectivity service has an active network that says it is available, and
 * false when the service or active network is missing.
 */
package activity.hand.com.handapplication.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//网络状态检查类
public class NetworkUtil {

public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null)
        return false;
    NetworkInfo info = connectivity.getActiveNetworkInfo(); // 得到网络状态信息
    // isAvailable is checked, not isConnected, so a network still connecting can count as
    // available.
    if (info != null && info.isAvailable())
        return true;
    return false;
}
}
