/*
 * Wires DestinationItemView's two TextView fields to views found by id in a source view, and
 * clears them on unbind. The one-argument constructor uses the item view itself as the source.
 */
package com.evnevex.custom.business.search.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class DestinationItemView_ViewBinding implements Unbinder {
    public DestinationItemView target;

    @UiThread
    public DestinationItemView_ViewBinding(DestinationItemView target) {
        this(target, target);
    }

    @UiThread
    public DestinationItemView_ViewBinding(DestinationItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or the
        // view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'tvTitle'", TextView.class);
        target.tvTitleEn = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'tvTitleEn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DestinationItemView target = this.target;
        // A second unbind throws instead of nulling fields of a target this binding no longer
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTitleEn = null;
    }
}
