/*
 * Binds the count widget's subtract, count and plus text views from a view root and sends taps on
 * the subtract and plus views to the widget's onClick, through Butter Knife's debounced listener,
 * which ignores a second tap that arrives before the first has been handled. The constructor fills
 * the widget's fields and keeps the two clickable views here, and unbind must then run once to
 * clear the fields and detach both listeners.
 */
package com.evnevex.custom.core.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ChooseCountView_ViewBinding implements Unbinder {
    public ChooseCountView target;

    public View subtractView;

    public View plusView;

    @UiThread
    public ChooseCountView_ViewBinding(ChooseCountView target) {
        // The widget itself is the search root, so the three ids must belong to the widget's own
        // view tree.
        this(target, target);
    }

    @UiThread
    public ChooseCountView_ViewBinding(ChooseCountView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.choose_count_subtract_tv, "field 'subtractTV' and method 'onClick'");
        target.subtractTV = Utils.castView(view, R.id.choose_count_subtract_tv, "field 'subtractTV'", TextView.class);
        // Kept on this object so unbind can still detach the listener after it has nulled the
        // widget's subtractTV field.
        subtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.countTV = Utils.findRequiredViewAsType(source, R.id.choose_count_tv, "field 'countTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.choose_count_plus_tv, "field 'plusTV' and method 'onClick'");
        target.plusTV = Utils.castView(view, R.id.choose_count_plus_tv, "field 'plusTV'", TextView.class);
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCountView target = this.target;
        // Because target is set to null on the first call, a second unbind throws here instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtractTV = null;
        target.countTV = null;
        target.plusTV = null;

        subtractView.setOnClickListener(null);
        subtractView = null;
        plusView.setOnClickListener(null);
        plusView = null;
    }
}
