// Stand-in for the payali module (Alipay SDK channel, not served). Billing is not rebuilt: a
// payment started here reports unpaid.
package payali;

import android.app.Activity;
import paycore.PayItem;

public class AliPay extends PayItem {
    public interface OnPayResultListener {
        void onResult(boolean success, String msg);
    }

    private OnPayResultListener listener;
    private String payUrl;

    public AliPay(Activity activity) {
        super(activity);
    }

    public void setOnPayListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    public void pay() {
        if (listener != null) listener.onResult(false, "未支付");
    }
}
