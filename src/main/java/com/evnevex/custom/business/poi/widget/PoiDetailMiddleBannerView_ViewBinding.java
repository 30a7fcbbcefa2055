/*
 * Assigns the two ImageView fields of a PoiDetailMiddleBannerView from views found under a source
 * view, and clears them again on unbind. The one-argument constructor searches inside the target
 * view itself.
 */
package com.evnevex.custom.business.poi.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PoiDetailMiddleBannerView_ViewBinding implements Unbinder {
    public PoiDetailMiddleBannerView target;

    @UiThread
    public PoiDetailMiddleBannerView_ViewBinding(PoiDetailMiddleBannerView target) {
        this(target, target);
    }

    @UiThread
    public PoiDetailMiddleBannerView_ViewBinding(PoiDetailMiddleBannerView target, View source) {
        this.target = target;

        target.desplayIv = Utils.findRequiredViewAsType(source, R.id.poa_middle_banner_desplay_iv, "field 'desplayIv'", ImageView.class);
        target.textIv = Utils.findRequiredViewAsType(source, R.id.poa_middle_banner_text_iv, "field 'textIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PoiDetailMiddleBannerView target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.desplayIv = null;
        target.textIv = null;
    }
}
