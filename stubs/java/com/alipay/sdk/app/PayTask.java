package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK, a billing service that can't be had here. It never pays:
 * every payment answers resultStatus "4000" (the order was not paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call, so it must not run on the main thread; the answer is always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
