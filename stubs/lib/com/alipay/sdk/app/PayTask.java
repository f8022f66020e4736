// Stand-in for the Alipay SDK's PayTask: pays an order given as URL-encoded order info. There is no
// wallet here, so every order is answered unpaid (resultStatus "4000") unless a test called
// payNextOrder(), which makes only the next order paid ("9000", with its out_trade_no and
// total_amount in "result"). Order info without biz_content is refused as malformed. A test reads the
// total_amount of the last order with lastAmount().
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean payNext;
    private static String lastAmount;

    /**
     * The activity is ignored here, while the Alipay SDK's PayTask uses it to show its own payment
     * screen.
     */
    public PayTask(Activity activity) {
    }

    /** Test hook: the next order is answered paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    /** Test hook: the total_amount of the last order handed to payV2. */
    public static synchronized String lastAmount() {
        return lastAmount;
    }

    private static synchronized void remember(String amount) {
        lastAmount = amount;
    }

    private static synchronized boolean takePaid() {
        boolean paid = payNext;
        payNext = false;
        return paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        JSONObject biz = null;
        try {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    biz = new JSONObject(URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8"));
                }
            }
            if (biz == null) {
                throw new JSONException("no biz_content");
            }
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            answer.put("resultStatus", "4000");
            answer.put("memo", "订单参数错误");
            return answer;
        }
        remember(biz.optString("total_amount"));
        if (takePaid()) {
            answer.put("resultStatus", "9000");
            answer.put("result", "{\"out_trade_no\":" + JSONObject.quote(biz.optString("out_trade_no"))
                    + ",\"total_amount\":" + JSONObject.quote(biz.optString("total_amount")) + "}");
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("memo", "未支付");
        }
        return answer;
    }
}
