// Stand-in for the WeChat open SDK's WXAPIFactory: its IWXAPI only records the registered app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private static String registeredAppId;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }
        };
    }

    public static String getRegisteredAppId() {
        return registeredAppId;
    }
}
