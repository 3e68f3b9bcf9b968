package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK's entry point (a billing service, not rebuilt here). Like the SDK it
 * opens its pay screen for a result; that screen answers pay_result "cancel" at once.
 */
public class UPPayAssistEx {

    /**
     * Ignores mode, which picks the SDK's test or live server.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        ((Activity) context).startActivityForResult(new Intent(context, UPPayActivity.class).putExtra("tn", tn), 10);
        return 0;
    }
}
