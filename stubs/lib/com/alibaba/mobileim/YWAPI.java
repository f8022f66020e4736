// Stand-in for the Alibaba IM SDK's YWAPI: records the init and hands out one in-memory YWIMKit per
// (userId, appKey).
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static Application application;
    private static String appKey;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "\n" + appKey;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }
}
