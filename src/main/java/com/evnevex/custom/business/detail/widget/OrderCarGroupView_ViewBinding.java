/*
 * Binds the title and subtitle text views of an OrderCarGroupView into its fields and clears both
 * on unbind. The constructor throws if either id is absent from the searched view or is not a
 * TextView.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderCarGroupView_ViewBinding implements Unbinder {
    public OrderCarGroupView target;

    @UiThread
    public OrderCarGroupView_ViewBinding(OrderCarGroupView orderCarGroupView) {
        // Passes the target twice, making it both the owner of the fields and the root searched
        // for ids.
        this(orderCarGroupView, orderCarGroupView);
    }

    @UiThread
    public OrderCarGroupView_ViewBinding(OrderCarGroupView orderCarGroupView, View view) {
        this.target = orderCarGroupView;
        orderCarGroupView.titleTv = Utils.findRequiredViewAsType(view, R.id.car_group_title_tv, "field 'titleTv'", TextView.class);
        orderCarGroupView.subtitleTv = Utils.findRequiredViewAsType(view, R.id.car_group_subtitle_tv, "field 'subtitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCarGroupView orderCarGroupView = this.target;
        if (orderCarGroupView == null) {
            // Reached when unbind is repeated.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderCarGroupView.titleTv = null;
        orderCarGroupView.subtitleTv = null;
    }
}
