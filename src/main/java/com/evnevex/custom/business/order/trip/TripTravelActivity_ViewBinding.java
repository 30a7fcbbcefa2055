/*
 * Binds TripTravelActivity to its layout by finding four views by id and storing them in its
 * fields. It also attaches one debounced click listener that calls onClickService. unbind clears
 * all of these and may be called only once.
 */
package com.evnevex.custom.business.order.trip;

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
import com.evnevex.custom.business.order.trip.widget.TripTravelItemView;

public class TripTravelActivity_ViewBinding implements Unbinder {

    public TripTravelActivity target;

    /**
     * Stored only so unbind can remove its listener; the activity has no field for this view.
     */
    public View serviceView;

    @UiThread
    public TripTravelActivity_ViewBinding(TripTravelActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TripTravelActivity_ViewBinding(final TripTravelActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a Toolbar; the same rule holds for the
        // other lookups.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.trip_days_toolbar, "field 'toolbar'", Toolbar.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.trip_travel_subtitle_tv, "field 'subtitleTv'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.trip_travel_container_layout, "field 'containerLayout'", LinearLayout.class);

        target.createTimeView = Utils.findRequiredViewAsType(source, R.id.trip_travel_create_time_view, "field 'createTimeView'", TripTravelItemView.class);

        View view = Utils.findRequiredView(source, R.id.trip_travel_service_tv, "method 'onClickService'");
        serviceView = view;
        // Debounced, so rapid repeated taps produce a single onClickService call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickService();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TripTravelActivity target = this.target;
        // Guards against a repeated unbind by checking the target cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.subtitleTv = null;
        target.containerLayout = null;

        target.createTimeView = null;

        // The listener captured the activity directly, so it is detached here to drop that
        // reference.
        serviceView.setOnClickListener(null);
        serviceView = null;
    }
}
