/*
 * Looks up the title text and the selected and arrow images of a CancelReasonItemView by resource
 * id and stores them in its fields, then nulls those fields again in unbind. Every lookup is
 * required, so the target's layout must already be inflated or construction throws; unbind may run
 * only once.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CancelReasonItemView_ViewBinding implements Unbinder {
    public CancelReasonItemView target;

    @UiThread
    public CancelReasonItemView_ViewBinding(CancelReasonItemView cancelReasonItemView) {
        // Searches the target's own hierarchy, so the target must already hold its inflated
        // children when this runs.
        this(cancelReasonItemView, cancelReasonItemView);
    }

    @UiThread
    public CancelReasonItemView_ViewBinding(CancelReasonItemView cancelReasonItemView, View view) {
        this.target = cancelReasonItemView;
        cancelReasonItemView.titleTv = Utils.findRequiredViewAsType(view, R.id.cancel_reason_title_tv, "field 'titleTv'", TextView.class);
        cancelReasonItemView.selectedIv = Utils.findRequiredViewAsType(view, R.id.cancel_reason_selected_iv, "field 'selectedIv'", ImageView.class);
        cancelReasonItemView.arrowIv = Utils.findRequiredViewAsType(view, R.id.cancel_reason_arrow_iv, "field 'arrowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelReasonItemView cancelReasonItemView = this.target;
        // A second unbind lands here, since the first one nulled target.
        if (cancelReasonItemView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        cancelReasonItemView.titleTv = null;
        cancelReasonItemView.selectedIv = null;
        cancelReasonItemView.arrowIv = null;
    }
}
