/*
 * Binds the letter, name and code text fields of a country list row to its child views, and clears
 * them on unbind. A second unbind throws because target is already null.
 */
package com.evnevex.custom.business.login.country;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CountryItemView_ViewBinding implements Unbinder {
    public CountryItemView target;

    /**
     * Uses the row itself as the root for the lookups, so the three views must be among the row's
     * own descendants.
     */
    @UiThread
    public CountryItemView_ViewBinding(CountryItemView countryItemView) {
        this(countryItemView, countryItemView);
    }

    @UiThread
    public CountryItemView_ViewBinding(CountryItemView countryItemView, View view) {
        this.target = countryItemView;
        // Each lookup throws if its id is missing, so a row layout that lacks any of these three
        // views fails when it is bound.
        countryItemView.tvLetter = Utils.findRequiredViewAsType(view, R.id.catalog, "field 'tvLetter'", TextView.class);
        countryItemView.tvTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'tvTitle'", TextView.class);
        countryItemView.tvCode = Utils.findRequiredViewAsType(view, R.id.code, "field 'tvCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryItemView countryItemView = this.target;
        if (countryItemView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        countryItemView.tvLetter = null;
        countryItemView.tvTitle = null;
        countryItemView.tvCode = null;
    }
}
