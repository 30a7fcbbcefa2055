// Stand-in for the paycore module's PayHelper (not served): holds the channels a page set up and
// starts one of them. Billing is not rebuilt: the channels answer unpaid.
package paycore;

import java.util.ArrayList;
import java.util.List;

public final class PayHelper {
    private static final PayHelper INS = new PayHelper();
    private final List<PayItem> items = new ArrayList<>();

    public interface OnBuildListener {
        void onStartBuild(List<PayItem> payItems);
    }

    public static PayHelper getIns() {
        return INS;
    }

    public PayHelper setup(PayItem... payItems) {
        items.clear();
        for (PayItem item : payItems) {
            if (item != null) items.add(item);
        }
        return this;
    }

    public PayHelper setOnBuildListener(OnBuildListener listener) {
        if (listener != null) listener.onStartBuild(new ArrayList<>(items));
        return this;
    }

    public void startPay(PayItem payItem) {
        if (payItem != null) payItem.pay();
    }
}
