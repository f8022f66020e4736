/*
 * Receives WeChat's payment answer, turns it into a local broadcast for the app's own receivers,
 * and finishes at once.
 */
package activity.hand.com.handapplication.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import activity.hand.com.handapplication.http.utils.Constant;

/**
 * WeChat opens this with the result of a payment; it tells the paying screen through the local
 * broadcast "com.weichat.pay" with "wxtag" ("支付成功" when paid) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is kept so onNewIntent can reuse it when WeChat delivers a later answer
        // to this same instance.
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the newest answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses matter here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.weichat.pay");
        // Only ERR_OK counts as paid; cancel, failure or any other code sends "支付失败".
        intent.putExtra("wxtag", resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
