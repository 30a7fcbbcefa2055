/*
 * Connects a PriceInfoDialog to its layout: the constructor finds the total-price text and the
 * CCList under the given root, stores them in the dialog's fields, and sends taps on the close
 * image to clickClose. unbind reverses all of this. The dialog can read those fields only after
 * construction, and unbind may run only once.
 */
package com.evnevex.custom.business.order.priceinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class PriceInfoDialog_ViewBinding implements Unbinder {
  public PriceInfoDialog target;

  /**
   * Kept so unbind can detach the close listener. The listener holds the dialog, so leaving it
   * attached would keep the dialog reachable through the view.
   */
  public View viewClose;

  @UiThread
  public PriceInfoDialog_ViewBinding(final PriceInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.textView49, "field 'tvSumPrice'", TextView.class);
    target.ccList = Utils.findRequiredViewAsType(source, R.id.price_info_list, "field 'ccList'", CCList.class);
    view = Utils.findRequiredView(source, R.id.imageView19, "method 'clickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceInfoDialog target = this.target;
    // Nulling this.target on the next line makes a second call fail here instead of touching the
    // dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSumPrice = null;
    target.ccList = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
