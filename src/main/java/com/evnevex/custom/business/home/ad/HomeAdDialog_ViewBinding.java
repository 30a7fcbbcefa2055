/*
 * Binds the home advertising dialog. The image view goes into the dialog's ivImage field, and a
 * separate close view gets a debounced click listener that calls clickClose. unbind nulls the
 * field, detaches the listener and throws if called a second time.
 */
package com.evnevex.custom.business.home.ad;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class HomeAdDialog_ViewBinding implements Unbinder {
    public HomeAdDialog target;

    public View imageView25;

    @UiThread
    public HomeAdDialog_ViewBinding(final HomeAdDialog target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'ivImage'", ImageView.class);
        // The close view is looked up by a different id from the image, so a tap on the image does
        // not reach clickClose through this binding.
        imageView25 = Utils.findRequiredView(source, R.id.imageView25, "method 'clickClose'");
        imageView25.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.clickClose();
        }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeAdDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;

        imageView25.setOnClickListener(null);
        imageView25 = null;
    }
}
