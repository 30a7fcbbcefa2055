/*
 * Fills a price error dialog's content and service TextViews and its close ImageView from the
 * source view, with no click wiring here; unbind nulls the three fields.
 */
package com.evnevex.custom.business.order.ltinerary.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class PriceErrorDialog_ViewBinding implements Unbinder {
  public PriceErrorDialog target;

  /**
   * Only this two-argument constructor exists, so the caller must supply the root view to search.
   */
  @UiThread
  public PriceErrorDialog_ViewBinding(PriceErrorDialog target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.dialog_price_error_content_tv, "field 'contentTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.dialog_price_error_service_tv, "field 'serviceTv'", TextView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.dialog_price_error_close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceErrorDialog target = this.target;
    // Throws when unbind runs a second time, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.serviceTv = null;
    target.closeIv = null;
  }
}
