/*
 * pay builds the signed order string on the calling thread; if that throws, the listener hears
 * onPayFail at once and nothing else runs. Otherwise a new thread calls PayTask.payV2. Its result
 * map is posted to a main-looper handler, which maps resultStatus to success, waiting or failure.
 * One lazily created instance is shared through getInstance.
 */
package activity.hand.com.handapplication.payutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import activity.hand.com.handapplication.http.utils.Constant;

/**
 * Pays an order with Alipay: builds the app-pay order info, signs it (RSA2) with the key the server
 * gave ("private", when there is one), hands it to PayTask off the main thread and tells the listener
 * on the main thread, as pay type 1.
 */
public class PayRequestser {

    private static final int PAY_TYPE_ALIPAY = 1;
    private static PayRequestser payRequestser;
    /**
     * Bound to the main looper, so listener calls run on the UI thread and not on the payment
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PayRequestser getInstance() {
        if (payRequestser == null) {
            payRequestser = new PayRequestser();
        }
        return payRequestser;
    }

    private PayRequestser() {
    }

    /**
     * @param type 0: an order payment, the only kind the app makes
     */
    public void pay(String memberId, int type, final Activity activity, String notifyUrl, String subject, String body,
                    String amount, String outTradeNo, final OnPayListener listener) {
        final String orderInfo;
        try {
            orderInfo = buildOrderInfo(memberId, notifyUrl, subject, body, amount, outTradeNo);
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            e.printStackTrace();
            listener.onPayFail(PAY_TYPE_ALIPAY);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, hence the worker thread.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // Only "9000" counts as paid and "8000" as pending; every other status,
                        // including a missing one, is a failure.
                        if ("9000".equals(status)) {
                            listener.onPaySuccess(PAY_TYPE_ALIPAY);
                        } else if ("8000".equals(status)) {
                            listener.onPayWaiting(PAY_TYPE_ALIPAY);
                        } else {
                            listener.onPayFail(PAY_TYPE_ALIPAY);
                        }
                    }
                });
            }
        }).start();
    }

    private String buildOrderInfo(String memberId, String notifyUrl, String subject, String body, String amount,
                                  String outTradeNo) throws GeneralSecurityException, UnsupportedEncodingException {
        // Insertion order fixes the order of the fields inside the biz_content JSON.
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", outTradeNo);
        biz.put("total_amount", amount);
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("passback_params", memberId);
        biz.put("product_code", "QUICK_MSECURITY_PAY");

        // TreeMap iterates keys in ascending order, so both strings list app_id first and version
        // last, and the signature is computed over that sorted order.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", Constant.APPID);
        params.put("biz_content", JSON.toJSONString(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", notifyUrl);
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");

        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value, such as a missing notify URL, is left out of both the signed string
            // and the sent string.
            if (param.getValue() == null) {
                continue;
            }
            // content holds raw values for signing and encoded holds URL-encoded values for
            // sending; for example, charset gives "charset=utf-8" in both.
            String sep = content.length() > 0 ? "&" : "";
            content.append(sep).append(param.getKey()).append('=').append(param.getValue());
            encoded.append(sep).append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        String key = PayUtils.getIntance().getPayParameter(Constant.PAY_PRIVATKEY);
        // With no stored key, the order string goes out without a sign parameter.
        if (!TextUtils.isEmpty(key)) {
            Signature signature = Signature.getInstance("SHA256withRSA");
            // The key is expected as Base64 of a PKCS#8 private key; a malformed one throws, and
            // pay reports failure.
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            // The signature is Base64-encoded without line breaks, then URL-encoded. It is
            // appended after the signed parameters and is not itself part of the signed content.
            encoded.append("&sign=").append(URLEncoder.encode(
                    Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8"));
        }
        return encoded.toString();
    }
}
