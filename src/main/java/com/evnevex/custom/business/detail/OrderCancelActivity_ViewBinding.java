/*
 * Connects OrderCancelActivity to its layout. Five view fields are filled from source, and
 * debounced clicks on the left and right views call target.onClickBack() and
 * target.onClickCancel(). The one-argument constructor searches the window's decor view, so the
 * layout must already be in the window. unbind nulls the five fields, detaches both listeners, and
 * may run only once.
 */
package com.evnevex.custom.business.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderDetailHeaderView;
import com.evnevex.custom.business.detail.widget.OrderItemTitleView;

public class OrderCancelActivity_ViewBinding implements Unbinder {
  public OrderCancelActivity target;

  /**
   * These two clickable views are kept here, not on the activity, only so unbind can remove their
   * listeners.
   */
  public View leftView;
  public View rightView;

  @UiThread
  public OrderCancelActivity_ViewBinding(OrderCancelActivity target) {
    // The decor view is the root of the whole window, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelActivity_ViewBinding(final OrderCancelActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_cancel_toolbar, "field 'toolbar'", Toolbar.class);
    target.topHintView = Utils.findRequiredViewAsType(source, R.id.order_cancel_top_hint_view, "field 'topHintView'", OrderItemTitleView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.order_cancel_header_view, "field 'headerView'", OrderDetailHeaderView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.order_cancel_container_layout, "field 'containerLayout'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.order_cancel_bottom_view, "field 'bottomView'", LinearLayout.class);
    // The left and right views are only click sources; no field of the activity receives them.
    view = Utils.findRequiredView(source, R.id.order_cancel_left_view, "method 'onClickBack'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onClickBack();
        }
    });
    view = Utils.findRequiredView(source, R.id.order_cancel_right_view, "method 'onClickCancel'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.onClickCancel();
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.topHintView = null;
    target.headerView = null;
    target.containerLayout = null;
    target.bottomView = null;

    // Each anonymous listener holds the final target parameter, so it must be removed to stop the
    // view tree from referencing the activity.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
