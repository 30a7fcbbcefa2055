// Stand-in for the paycore module's PayItem (the payment SDK modules are not served): one payment
// channel. Billing is not rebuilt: every channel answers unpaid.
package paycore;

import android.app.Activity;

public abstract class PayItem {
    protected final Activity activity;

    protected PayItem(Activity activity) {
        this.activity = activity;
    }

    /** Starts the channel's payment; the stand-ins report unpaid. */
    public abstract void pay();
}
