/*
 * Looks up the dialog's title, content and confirm text views and its close image in a given view
 * root and stores them on the dialog. unbind nulls those four fields and throws if it is called a
 * second time.
 */
package com.evnevex.custom.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SingleDialog_ViewBinding implements Unbinder {
    public SingleDialog target;

    /**
     * This class has only the two-argument constructor, so the caller must pass a root that holds
     * the dialog layout. If any id is missing, or its view has the wrong type,
     * findRequiredViewAsType throws during binding.
     */
    @UiThread
    public SingleDialog_ViewBinding(SingleDialog target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_sinlge_title_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.dialog_sinlge_content_tv, "field 'contentTv'", TextView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.dialog_sinlge_confirm_tv, "field 'confirmTv'", TextView.class);
        target.closeIv = Utils.findRequiredViewAsType(source, R.id.dialog_sinlge_close_iv, "field 'closeIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.confirmTv = null;
        target.closeIv = null;
    }
}
