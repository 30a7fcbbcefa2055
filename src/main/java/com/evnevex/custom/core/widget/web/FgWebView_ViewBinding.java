/*
 * Finds the frame layout with the container id in the given root and assigns it to the owner's
 * containerLayout field. unbind nulls that field and throws if it is called twice.
 */
package com.evnevex.custom.core.widget.web;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class FgWebView_ViewBinding implements Unbinder {
    public FgWebView target;

    @UiThread
    public FgWebView_ViewBinding(FgWebView target, View source) {
        this.target = target;

        // Throws at bind time if source has no view with this id, or if that view is not a
        // FrameLayout.
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.hbc_webview_container_layout, "field 'containerLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FgWebView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerLayout = null;
    }
}
