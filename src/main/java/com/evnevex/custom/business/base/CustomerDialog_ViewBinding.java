/*
 * Wires a customer-service dialog's three text views and its close button to fields and click
 * methods, and undoes that wiring in unbind. The constructor looks up each view in the given root
 * and stores the three text views in the dialog. It also keeps every clicked view in its own field
 * so that unbind can detach its listener. unbind may run only once.
 */
package com.evnevex.custom.business.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CustomerDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the guard against unbinding twice.
   */
  public CustomerDialog target;

  public View customerClickView;
  public View phoneInClickView;
  public View phoneOutClickView;
  public View closeClickView;

  @UiThread
  public CustomerDialog_ViewBinding(final CustomerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain all
    // four ids or construction fails.
    view = Utils.findRequiredView(source, R.id.im_service_online, "field 'tvCustomer' and method 'clickCustomer'");
    target.tvCustomer = Utils.castView(view, R.id.im_service_online, "field 'tvCustomer'", TextView.class);
    customerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_service_internal_phone, "field 'tvPhoneIn' and method 'clickPhoneIn'");
    target.tvPhoneIn = Utils.castView(view, R.id.im_service_internal_phone, "field 'tvPhoneIn'", TextView.class);
    phoneInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_service_external_phone, "field 'tvPhoneOut' and method 'clickPhoneOut'");
    target.tvPhoneOut = Utils.castView(view, R.id.im_service_external_phone, "field 'tvPhoneOut'", TextView.class);
    phoneOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneOut();
      }
    });
    // The close button has a click handler but no dialog field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.im_service_pop_close, "method 'clickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomer = null;
    target.tvPhoneIn = null;
    target.tvPhoneOut = null;

    // Listeners are removed because each anonymous listener holds the dialog; detaching them means
    // views that outlive the dialog no longer reference it.
    customerClickView.setOnClickListener(null);
    customerClickView = null;
    phoneInClickView.setOnClickListener(null);
    phoneInClickView = null;
    phoneOutClickView.setOnClickListener(null);
    phoneOutClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
