/*
 * Connects a HomeMesFragment to its inflated layout. The message text view is stored on the
 * fragment, and taps on a frame layout call its clickTravel. unbind clears the field and removes
 * the listener, and it may run once.
 */
package com.evnevex.custom.business.home.mes;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

/**
 * 首页mes页面
 */

public class HomeMesFragment_ViewBinding implements Unbinder {
  public HomeMesFragment target;

  public View viewTravel;

  /**
   * The source must be the inflated root that contains both ids.
   */
  @UiThread
  public HomeMesFragment_ViewBinding(final HomeMesFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.textView42, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frameLayout11, "method 'clickTravel'");
    viewTravel = view;
    // The clicked view is ignored because clickTravel takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTravel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    // Removing the listener stops the frame layout from holding a reference to the fragment.
    viewTravel.setOnClickListener(null);
    viewTravel = null;
  }
}
