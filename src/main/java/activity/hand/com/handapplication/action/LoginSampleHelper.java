/*
 * A process-wide singleton for the IM SDK. initSDK_Sample registers the Application with the SDK
 * under APP_KEY. initIMKit fetches the kit for one user id and the given appKey into mIMKit, and
 * each call replaces the previous kit.
 */
package activity.hand.com.handapplication.action;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;

/**
 * Keeps the IM kit of the member who logged in.
 */
public class LoginSampleHelper {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static LoginSampleHelper sInstance = new LoginSampleHelper();
    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public void initSDK_Sample(Application application) {
        SysUtil.setApplication(application);
        YWAPI.init(application, APP_KEY);
    }
}
