/*
 * Binder for EmptyFragment that attaches a debounced click listener on empty_custom_btn, which
 * calls clickCustomer, and detaches it on unbind. Only the two-argument constructor exists, so the
 * caller must supply the fragment's root view.
 */
package com.evnevex.custom.composite.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class EmptyFragment_ViewBinding implements Unbinder {
    public EmptyFragment target;

    public View view7f0a01fa;

    @UiThread
    public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.empty_custom_btn, "method 'clickCustomer'");
        view7f0a01fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCustomer();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Checks the field directly, so a second unbind throws because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0a01fa.setOnClickListener(null);
        view7f0a01fa = null;
    }
}
