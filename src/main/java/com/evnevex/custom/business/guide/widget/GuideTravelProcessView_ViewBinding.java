/*
 * Connects GuideTravelProcessView's single image field to the guide_travel_process_view id and
 * clears it again on unbind. The one-argument constructor searches inside the target itself.
 */
package com.evnevex.custom.business.guide.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class GuideTravelProcessView_ViewBinding implements Unbinder {
    public GuideTravelProcessView target;

    @UiThread
    public GuideTravelProcessView_ViewBinding(GuideTravelProcessView target) {
        this(target, target);
    }

    @UiThread
    public GuideTravelProcessView_ViewBinding(GuideTravelProcessView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.guide_travel_process_view, "field 'mImageView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideTravelProcessView target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
    }
}
