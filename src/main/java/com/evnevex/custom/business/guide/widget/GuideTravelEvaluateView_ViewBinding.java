/*
 * Connects GuideTravelEvaluateView's title text, "all" icon, "all" text and list fields to their
 * layout ids, and clears them on unbind. The one-argument constructor searches inside the target
 * view itself. unbind may run only once.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideTravelEvaluateView_ViewBinding implements Unbinder {
    public GuideTravelEvaluateView target;

    @UiThread
    public GuideTravelEvaluateView_ViewBinding(GuideTravelEvaluateView target) {
        this(target, target);
    }

    @UiThread
    public GuideTravelEvaluateView_ViewBinding(GuideTravelEvaluateView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or has a different view
        // class. The quoted field name appears in that error.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.guide_travel_evaluate_title_tv, "field 'titleTv'", TextView.class);
        target.moreIv = Utils.findRequiredViewAsType(source, R.id.guide_travel_evaluate_all_iv, "field 'moreIv'", ImageView.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.guide_travel_evaluate_all_tv, "field 'moreTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_travel_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideTravelEvaluateView target = this.target;
        // Setting target to null before clearing the fields makes any later unbind call throw
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the references so the section's views are not kept alive by this binding.
        target.titleTv = null;
        target.moreIv = null;
        target.moreTv = null;
        target.mRecyclerView = null;
    }
}
