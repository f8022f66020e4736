// Stand-in for the WeChat open SDK's IWXAPI: registers the app, sends requests to WeChat and reads
// WeChat's answers from the intent that opens the app's entry activity.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
