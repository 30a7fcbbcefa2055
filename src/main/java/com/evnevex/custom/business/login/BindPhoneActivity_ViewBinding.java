/*
 * Binds a BindPhoneActivity's toolbar, phone input, hint text and next button, and sends clicks on
 * the next button to the activity's onClickNext through a debouncing listener. The button view is
 * also kept in nextView, so unbind can detach that listener after the activity's fields have been
 * nulled.
 */
package com.evnevex.custom.business.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.login.widget.InputPhoneView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    public BindPhoneActivity target;

    /**
     * Kept separately from target.nextTv because target is cleared at the start of unbind, before
     * the listener is removed.
     */
    public View nextView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bind_phone_toolbar, "field 'toolbar'", Toolbar.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.bind_phone_input_view, "field 'inputView'", InputPhoneView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.bind_phone_hint_tv, "field 'hintTv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, and castView then checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.bind_phone_next_tv, "field 'nextTv' and method 'onClickNext'");
        target.nextTv = Utils.castView(view, R.id.bind_phone_next_tv, "field 'nextTv'", TextView.class);
        nextView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable
        // has run on the main thread. A rapid double tap therefore reaches onClickNext only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.inputView = null;
        target.hintTv = null;
        target.nextTv = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
