package activity.hand.com.handapplication.utils;

import activity.hand.com.handapplication.MyApplication;
import activity.hand.com.handapplication.base.LocationListener;
import activity.hand.com.handapplication.http.utils.SPUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Takes one location fix and keeps its city and coordinates in SPUtils ("city", "lontitude",
 * "latitude"), where the tabs read them. The listener hears when the attempt is over, fix or not,
 * so a caller waiting on it can go on with what is kept.
 */
public class BaiduMapUtils {
    /**
     * Created lazily. It holds no state, and each startLoc uses its own client.
     */
    private static BaiduMapUtils instance;

    public static BaiduMapUtils instance() {
        if (instance == null) {
            instance = new BaiduMapUtils();
        }
        return instance;
    }

    private BaiduMapUtils() {
    }

    public void startLoc(final LocationListener listener) {
        // A new client for every call. It is stopped on its first callback, so each call takes
        // exactly one fix.
        final LocationClient client = new LocationClient(MyApplication.getContext());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                // Without a city the previously kept values stay as they were.
                if (location != null && location.getCity() != null) {
                    SPUtils.setString("city", location.getCity());
                    // Stored as decimal strings. Readers must parse them back.
                    SPUtils.setString("lontitude", location.getLongitude() + "");
                    SPUtils.setString("latitude", location.getLatitude() + "");
                }
                if (listener != null) {
                    listener.onLocComplete();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        // The coordinates kept are in bd09ll, the coordinate type requested here.
        option.setCoorType("bd09ll");
        client.setLocOption(option);
        client.start();
    }
}
