// Stand-in for the payabroad module (abroad credit-card channel, not served). The channel hands
// the payment to the page's own onPay (the app opens its web page); the result the page reports
// back goes to onResult. Billing is not rebuilt: nothing is ever charged.
package payabroad;

import android.app.Activity;
import paycore.PayItem;

public class AbroadCredit extends PayItem {
    public interface OnPayListener {
        void onPay();

        void onResult(boolean isSuccess, String msg);
    }

    private OnPayListener listener;

    public AbroadCredit(Activity activity) {
        super(activity);
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void pay() {
        if (listener != null) listener.onPay();
    }

    public void onResult(boolean isSuccess, String msg) {
        if (listener != null) listener.onResult(isSuccess, msg);
    }
}
