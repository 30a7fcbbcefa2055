/*
 * Fills the six view fields of a recommendation list cell from its item view and clears them again
 * on unbind. Each lookup is required, so building the holder throws if the item layout lacks any
 * of these ids or holds a view of another type at one. unbind drops the target first and throws if
 * it was already dropped, so the binding can be released only once.
 */
package com.evnevex.custom.business.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class RecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
    public RecommendAdapter.RecommendViewHolder target;

    @UiThread
    public RecommendAdapter$RecommendViewHolder_ViewBinding(RecommendAdapter.RecommendViewHolder target,
            View source) {
        this.target = target;

        // The quoted field names appear only in the error raised when a lookup fails.
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.homepage_item_img, "field 'itemImage'", ImageView.class);
        target.itemTvAdIcon = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'itemTvAdIcon'", TextView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.homepage_item_title, "field 'itemTitle'", TextView.class);
        target.itemLocation = Utils.findRequiredViewAsType(source, R.id.homepage_item_location, "field 'itemLocation'", TextView.class);
        target.homepagetTestThemes = Utils.findRequiredViewAsType(source, R.id.homepage_test_themes, "field 'homepagetTestThemes'", TextView.class);
        target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.imageView26, "field 'ivPlayIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendAdapter.RecommendViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the cell's views be released even while the holder object itself
        // is still referenced.
        target.itemImage = null;
        target.itemTvAdIcon = null;
        target.itemTitle = null;
        target.itemLocation = null;
        target.homepagetTestThemes = null;
        target.ivPlayIcon = null;
    }
}
