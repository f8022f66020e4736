/*
 * Builds and sends a WeChat PayReq through the open SDK, registering the app id first. The
 * signature covers the six request fields sorted by key and is skipped when no key is stored; the
 * request is sent even if signing fails.
 */
package activity.hand.com.handapplication.weixinpay;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import activity.hand.com.handapplication.http.utils.Constant;
import activity.hand.com.handapplication.payutils.PayUtils;

/**
 * Pays an order with WeChat: a PayReq for the order the server prepared (its out_trade_no), signed
 * (MD5) with the key the server gave ("private2", when there is one). WeChat answers through
 * wxapi.WXPayEntryActivity.
 */
public class WxRequest {

    private static WxRequest wxRequest;

    public static WxRequest getInstance() {
        if (wxRequest == null) {
            wxRequest = new WxRequest();
        }
        return wxRequest;
    }

    private WxRequest() {
    }

    public void pay(Activity activity, String body, String totalFee, String outTradeNo, String notifyUrl, String ip) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_APPID, false);
        api.registerApp(Constant.WX_APPID);

        PayReq req = new PayReq();
        req.appId = Constant.WX_APPID;
        req.partnerId = Constant.WX_APP_HAO;
        req.prepayId = outTradeNo;
        req.packageValue = "Sign=WXPay";
        // A fresh 32-hex-character nonce and a timestamp in whole seconds go into each request and
        // into the signature.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            // Body and notify URL are URL-encoded, with a null notify URL sent as empty; total fee
            // and IP go in as given.
            req.extData = "body=" + URLEncoder.encode(body, "UTF-8") + "&total_fee=" + totalFee
                    + "&notify_url=" + URLEncoder.encode(notifyUrl == null ? "" : notifyUrl, "UTF-8")
                    + "&spbill_create_ip=" + ip;

            String key = PayUtils.getIntance().getPayParameter(Constant.PAY_PRIVATKEYWEIXIN);
            if (!TextUtils.isEmpty(key)) {
                // A TreeMap yields the keys in ascending order (appid, noncestr, package,
                // partnerid, prepayid, timestamp), giving the string
                // appid=…&noncestr=…&…&timestamp=…&key=KEY that is hashed.
                Map<String, String> signed = new TreeMap<>();
                signed.put("appid", req.appId);
                signed.put("noncestr", req.nonceStr);
                signed.put("package", req.packageValue);
                signed.put("partnerid", req.partnerId);
                signed.put("prepayid", req.prepayId);
                signed.put("timestamp", req.timeStamp);
                StringBuilder content = new StringBuilder();
                for (Map.Entry<String, String> param : signed.entrySet()) {
                    content.append(param.getKey()).append('=').append(param.getValue()).append('&');
                }
                content.append("key=").append(key);
                byte[] md5 = MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"));
                // BigInteger drops leading zero bytes, so %032X pads back to 32 uppercase hex
                // digits; a digest starting 0x0A would otherwise lose a digit.
                req.sign = String.format("%032X", new BigInteger(1, md5));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // On a missing algorithm or encoding the trace is printed and the request still goes
            // out, possibly without a sign.
            e.printStackTrace();
        }
        api.sendReq(req);
    }
}
