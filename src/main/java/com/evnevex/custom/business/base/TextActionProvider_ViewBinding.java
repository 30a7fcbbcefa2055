/*
 * Binds the text_action_provider view to TextActionProvider.textView as a TextView and forwards
 * debounced clicks on it to target.onClick(v). unbind reverses both and may be called only once.
 */
package com.evnevex.custom.business.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TextActionProvider_ViewBinding implements Unbinder {

    public TextActionProvider target;

    public View textActionProviderView;

    @UiThread
    public TextActionProvider_ViewBinding(final TextActionProvider target, View source) {
        this.target = target;
        View view;
        // The same view is both the field and the click source. castView throws if the view is not
        // a TextView.
        view = Utils.findRequiredView(source, R.id.text_action_provider, "field 'textView' and method 'onClick'");
        target.textView = Utils.castView(view, R.id.text_action_provider, "field 'textView'", TextView.class);
        textActionProviderView = view;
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
        TextActionProvider target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        // Removing the listener drops the anonymous class's reference to target.
        textActionProviderView.setOnClickListener(null);
        textActionProviderView = null;
    }
}
