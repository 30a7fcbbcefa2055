/*
 * Binds WebInfoActivity's toolbar field from its decor view or a given root and clears it on
 * unbind. Unbinding twice throws IllegalStateException.
 */
package com.evnevex.custom.composite.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class WebInfoActivity_ViewBinding implements Unbinder {

    public WebInfoActivity target;

    @UiThread
    public WebInfoActivity_ViewBinding(WebInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebInfoActivity_ViewBinding(WebInfoActivity target, View source) {
        this.target = target;

        // A required lookup: binding fails if the layout has no web_toolbar or if that view is not
        // a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
