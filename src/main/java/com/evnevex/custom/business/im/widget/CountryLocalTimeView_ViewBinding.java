/*
 * Binds the flag image and the time text inside a CountryLocalTimeView to its fields, and clears
 * them on unbind.
 */
package com.evnevex.custom.business.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CountryLocalTimeView_ViewBinding implements Unbinder {
    public CountryLocalTimeView target;

    @UiThread
    public CountryLocalTimeView_ViewBinding(CountryLocalTimeView target) {
        // A custom view is its own search root, so both ids must already be among this view's
        // inflated children when this constructor runs; otherwise construction throws.
        this(target, target);
    }

    @UiThread
    public CountryLocalTimeView_ViewBinding(CountryLocalTimeView target, View source) {
        this.target = target;

        target.countryImageIV = Utils.findRequiredViewAsType(source, R.id.local_country_iv, "field 'countryImageIV'", ImageView.class);
        target.localTimeTV = Utils.findRequiredViewAsType(source, R.id.local_time_tv, "field 'localTimeTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryLocalTimeView target = this.target;
        // A second unbind finds target null here and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countryImageIV = null;
        target.localTimeTV = null;
    }
}
