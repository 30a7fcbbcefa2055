/*
 * Binds OrderListActivity's toolbar, CCList and old-order Button, and sends debounced clicks on
 * that button to target.clickOldOrder(). unbind clears the three fields and the listener, and
 * throws if it is called a second time.
 */
package com.evnevex.custom.business.detail;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  public OrderListActivity target;

  /**
   * Holds the same view as target.btnOldOrder, kept separately so the listener can still be
   * removed after the activity's field is nulled.
   */
  public View oldBtnView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.order_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.ccList = Utils.findRequiredViewAsType(source, R.id.order_list_view, "field 'ccList'", CCList.class);
    // One lookup serves both the field and the click handler, and the description text names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.order_list_oldbtn, "field 'btnOldOrder' and method 'clickOldOrder'");
    target.btnOldOrder = Utils.castView(view, R.id.order_list_oldbtn, "field 'btnOldOrder'", Button.class);
    oldBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            target.clickOldOrder();
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ccList = null;
    target.btnOldOrder = null;

    // Detaching the listener releases the captured target reference from the button.
    oldBtnView.setOnClickListener(null);
    oldBtnView = null;
  }
}
