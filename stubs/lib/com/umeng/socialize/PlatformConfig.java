// Stand-in for Umeng share's PlatformConfig: accepts each platform's app id and secret; no platform is
// reached here.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
