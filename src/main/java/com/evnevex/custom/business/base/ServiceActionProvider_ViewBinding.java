/*
 * Binds ServiceActionProvider's text view from the inflated view and routes its clicks to onClick,
 * which forwards them to the provider's listener. unbind nulls the field, removes the listener and
 * throws if called twice.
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

public class ServiceActionProvider_ViewBinding implements Unbinder {
  public ServiceActionProvider target;

  public View serviceClickView;

  @UiThread
  public ServiceActionProvider_ViewBinding(final ServiceActionProvider target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.service_action_provider, "field 'serviceActionProvider' and method 'onClick'");
    target.serviceActionProvider = Utils.castView(view, R.id.service_action_provider, "field 'serviceActionProvider'", TextView.class);
    serviceClickView = view;
    // This listener is overwritten if the provider's setOnClickListener runs after binding; unbind
    // then clears that replacement instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActionProvider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceActionProvider = null;

    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
  }
}
