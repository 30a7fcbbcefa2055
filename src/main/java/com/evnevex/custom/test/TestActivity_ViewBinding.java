/*
 * Binds the test screen's toolbar and six further views from a view tree, stores them on the
 * activity, and sends debounced taps on the route-switch view to onClickApiRoute. Only the switch
 * view is kept on this object, because unbind clears the activity's fields first and still needs
 * that view to remove its listener.
 */
package com.evnevex.custom.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TestActivity_ViewBinding implements Unbinder {
    public TestActivity target;

    public View switchApiRouteView;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        // With only the activity given, the search root is the window's decor view, so the layout
        // must already be in place when this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.test_toolbar, "field 'toolbar'", Toolbar.class);
        target.packageNameTv = Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'packageNameTv'", TextView.class);
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
        target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code_tv, "field 'versionCodeTv'", TextView.class);
        target.dbVersionTv = Utils.findRequiredViewAsType(source, R.id.db_version_tv, "field 'dbVersionTv'", TextView.class);
        target.useridTv = Utils.findRequiredViewAsType(source, R.id.userid_tv, "field 'useridTv'", TextView.class);
        target.useridLayout = Utils.findRequiredViewAsType(source, R.id.userid_layout, "field 'useridLayout'", LinearLayout.class);
        // The activity has no field for this view. It is looked up only so the click handler can
        // be attached to it.
        view = Utils.findRequiredView(source, R.id.switch_api_route, "method 'onClickApiRoute'");
        switchApiRouteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickApiRoute();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.packageNameTv = null;
        target.versionNameTv = null;
        target.versionCodeTv = null;
        target.dbVersionTv = null;
        target.useridTv = null;
        target.useridLayout = null;

        // This runs after the activity's fields are nulled, and it still works because the view
        // reference is held on this object.
        switchApiRouteView.setOnClickListener(null);
        switchApiRouteView = null;
    }
}
