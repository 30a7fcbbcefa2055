// Stand-in for ChinaUMS unified pay (a payment SDK; not served, and payment needs the vendor's
// servers and the payment app): nothing is ever paid. As the payment app does when the payer leaves,
// it hands the calling app its return intent, on the pay scheme the app's manifest declares, saying
// the payment was cancelled.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UnifyPayPlugin {
    private final Context context;

    private UnifyPayPlugin(Context context) {
        this.context = context;
    }

    public static UnifyPayPlugin getInstance(Context context) {
        return new UnifyPayPlugin(context);
    }

    public void sendPayRequest(UnifyPayRequest request) {
        // resultStatus 6001: the payer left without paying.
        Uri result = Uri.parse("cclxpay://unifypay/result?payChannel=" + request.payChannel + "&resultStatus=6001");
        context.startActivity(new Intent(Intent.ACTION_VIEW, result)
                .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
