/*
 * Binds the explain view's background image, tab row and content image, and wires its four tab
 * views to the target's onClick through debouncing listeners. The tab views are kept in fields so
 * unbind can detach their listeners as well as null the target's fields. Calling unbind twice
 * throws IllegalStateException.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripExplainView_ViewBinding implements Unbinder {
  public TripExplainView target;

  /**
   * Kept only so unbind can remove this tab's listener; the other three tab fields work the same
   * way.
   */
  public View tabView1;

  public View tabView2;

  public View tabView3;

  public View tabView4;

  @UiThread
  public TripExplainView_ViewBinding(TripExplainView target) {
    this(target, target);
  }

  @UiThread
  public TripExplainView_ViewBinding(final TripExplainView target, View source) {
    this.target = target;

    View view;
    target.tabBgView = Utils.findRequiredViewAsType(source, R.id.tab_bg_view, "field 'tabBgView'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.explainContentIv = Utils.findRequiredViewAsType(source, R.id.explain_content_iv, "field 'explainContentIv'", ImageView.class);
    // The message names onClick because this view is looked up only for the click binding; a
    // missing id throws.
    view = Utils.findRequiredView(source, R.id.tab_view1, "method 'onClick'");
    tabView1 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // runs its re-enable step, then forwards the tapped view to onClick, whose id picks the image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view2, "method 'onClick'");
    tabView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view3, "method 'onClick'");
    tabView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view4, "method 'onClick'");
    tabView4 = view;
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
    TripExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBgView = null;
    target.tabLayout = null;
    target.explainContentIv = null;

    // Listeners are removed before the references are dropped, so taps after unbind no longer
    // reach the target.
    tabView1.setOnClickListener(null);
    tabView1 = null;
    tabView2.setOnClickListener(null);
    tabView2 = null;
    tabView3.setOnClickListener(null);
    tabView3 = null;
    tabView4.setOnClickListener(null);
    tabView4 = null;
  }
}
