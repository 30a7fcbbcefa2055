/*
 * Binds an OrderInputView's clear icon and edit text, and routes clicks on the icon to the view's
 * onClickClear. The binding keeps the raw clear view so that unbind can remove the listener it
 * installed, then null every reference.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderInputView_ViewBinding implements Unbinder {
  public OrderInputView target;

  /**
   * Holds the clicked view separately from the typed field, so unbind can detach the listener
   * after target.clearIv has been nulled.
   */
  public View clearIvView;

  @UiThread
  public OrderInputView_ViewBinding(OrderInputView target) {
    this(target, target);
  }

  @UiThread
  public OrderInputView_ViewBinding(final OrderInputView target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first, then cast, because the same instance both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.order_input_clear_iv, "field 'clearIv' and method 'onClickClear'");
    target.clearIv = Utils.castView(view, R.id.order_input_clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onClickClear
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.order_input_et, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearIv = null;
    target.editText = null;

    // Removing the listener breaks the view's reference to the captured target, so a tap after
    // unbind no longer calls into a view whose fields are null.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
  }
}
