package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here). There is no Alipay
 * app on this machine, so every payment answers unpaid: resultStatus "6001" (cancelled by the user).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Called on a worker thread; answers with the same keys as the SDK: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Both arguments are ignored; the real payV2 pays the given order string.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
