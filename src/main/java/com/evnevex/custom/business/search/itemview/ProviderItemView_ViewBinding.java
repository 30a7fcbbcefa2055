/*
 * Fills ProviderItemView's image and description fields from views found by id in a source view,
 * and nulls them on unbind. The one-argument form searches the item view itself, and each instance
 * supports a single unbind.
 */
package com.evnevex.custom.business.search.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ProviderItemView_ViewBinding implements Unbinder {
    public ProviderItemView target;

    @UiThread
    public ProviderItemView_ViewBinding(ProviderItemView target) {
        this(target, target);
    }

    @UiThread
    public ProviderItemView_ViewBinding(ProviderItemView target, View source) {
        this.target = target;

        // The lookup is required: a missing imageView12, or one that is not an ImageView, raises
        // an error naming ivImage.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView12, "field 'ivImage'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.textView26, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProviderItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.ivImage = null;
        target.tvDesc = null;
    }
}
