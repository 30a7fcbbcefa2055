// Stand-in for the paywx module (WeChat Pay channel, not served). Billing is not rebuilt: a
// payment started here reports unpaid.
package paywx;

import android.app.Activity;
import paycore.PayItem;

public class WxPay extends PayItem {
    public interface OnPayResultListener {
        void onResult(boolean success, String msg);
    }

    private final String appId;
    private OnPayResultListener listener;
    private String payParams;

    public WxPay(Activity activity, String appId) {
        super(activity);
        this.appId = appId;
    }

    public void setOnResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    @Override
    public void pay() {
        if (listener != null) listener.onResult(false, "未支付");
    }
}
