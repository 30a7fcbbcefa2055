/*
 * Fills a PriceInfoItemView's title, price and divider-line fields from its layout, and clears
 * them in unbind. A repeated unbind throws.
 */
package com.evnevex.custom.business.order.priceinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PriceInfoItemView_ViewBinding implements Unbinder {
    public PriceInfoItemView target;

    /**
     * Uses the item view itself as the lookup root, because the bound children sit inside it.
     */
    @UiThread
    public PriceInfoItemView_ViewBinding(PriceInfoItemView target) {
        this(target, target);
    }

    @UiThread
    public PriceInfoItemView_ViewBinding(PriceInfoItemView target, View source) {
        this.target = target;

        // Each lookup is required: if an id is missing, binding fails and the quoted field name
        // appears in the error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView37, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.textView40, "field 'tvPrice'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view3, "field 'viewLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceInfoItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first means a second unbind stops at the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvPrice = null;
        target.viewLine = null;
    }
}
