// Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
