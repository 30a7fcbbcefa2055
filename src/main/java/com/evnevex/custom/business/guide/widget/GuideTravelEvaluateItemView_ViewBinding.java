/*
 * Connects the six view fields of GuideTravelEvaluateItemView to their layout ids, and clears them
 * again on unbind. ButterKnife.bind(this) in the item view's constructor reaches the one-argument
 * constructor, which searches for the views inside the target itself. unbind works once: clearing
 * target first makes a second call fail.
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
import com.evnevex.custom.core.widget.RatingBar;

public class GuideTravelEvaluateItemView_ViewBinding implements Unbinder {
    public GuideTravelEvaluateItemView target;

    @UiThread
    public GuideTravelEvaluateItemView_ViewBinding(GuideTravelEvaluateItemView target) {
        this(target, target);
    }

    @UiThread
    public GuideTravelEvaluateItemView_ViewBinding(GuideTravelEvaluateItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different class. The quoted text names the field in that error.
        target.img = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_content, "field 'content'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_rb, "field 'mRatingBar'", RatingBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guide_detail_evaluate_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideTravelEvaluateItemView target = this.target;
        // A repeated unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected while this binding object is
        // still held.
        target.img = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.mRatingBar = null;
        target.mRecyclerView = null;
    }
}
