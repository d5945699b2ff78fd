// Stand-in for the Alipay SDK (billing is not rebuilt: always unpaid): PayTask, only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask: billing is not rebuilt, so every payment answers unpaid
 * (resultStatus "6001", as when the user leaves the Alipay screen). It never contacts a network.
 * Only the members this app calls.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers unpaid with the keys that conn.com.tool.PayResult reads. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "stand-in: not paid");
        return result;
    }
}
