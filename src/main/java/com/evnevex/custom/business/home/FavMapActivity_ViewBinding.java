/*
 * Fills the map activity's view fields and later clears them. The constructors look up each view
 * by id under a source view. unbind nulls the same three fields and drops the target, so a second
 * unbind throws.
 */
package com.evnevex.custom.business.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.amap.CCMapView;
import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;

public class FavMapActivity_ViewBinding implements Unbinder {
    public FavMapActivity target;

    @UiThread
    public FavMapActivity_ViewBinding(FavMapActivity target) {
        // Uses the window's decor view as the search root, so it only works after setContentView
        // has installed the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FavMapActivity_ViewBinding(FavMapActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, makes the lookup throw. The quoted field name is
        // used in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fav_map_toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fav_map_tablayout, "field 'tabLayout'", CCCommonTabLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.fav_map_view, "field 'mapView'", CCMapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.mapView = null;
    }
}
