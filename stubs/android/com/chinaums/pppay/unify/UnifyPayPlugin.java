// Stand-in for ChinaUMS unified pay (a payment SDK; not served, and payment needs the vendor's
// servers and the payment app): no payment app is reached, so nothing is ever paid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.i("UnifyPayPlugin", "pay request on channel " + request.payChannel + ": no payment app here, unpaid");
    }
}
