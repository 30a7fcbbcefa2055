/*
 * Binds the input row's edit text and its clear icon, wires icon clicks to `onClickClear`, and on
 * `unbind` nulls both fields and removes the icon's listener.
 */
package com.evnevex.custom.business.detail.old.widget;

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
   * The icon is kept here so `unbind` can still reach it after `target.clearIv` has been nulled.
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
    // One lookup feeds both the cast field and the click handler, so a missing icon fails with a
    // message naming both uses.
    view = Utils.findRequiredView(source, R.id.order_input_clear_iv, "field 'clearIv' and method 'onClickClear'");
    target.clearIv = Utils.castView(view, R.id.order_input_clear_iv, "field 'clearIv'", ImageView.class);
    clearIvView = view;
    // The debouncing listener lets only one of several rapid taps reach `onClickClear`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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

    // The guard above ensures this runs once, while `clearIvView` is still set.
    clearIvView.setOnClickListener(null);
    clearIvView = null;
  }
}
