/*
 * Connects a CharterCollectFragment to its layout. It finds three city TextViews and a constraint
 * Group and stores them in the fragment's fields. Taps on each city text go to the fragment's
 * onClickAll, onClickStart or onClickEnd. All lookups run in the constructor, so a missing view or
 * a view of the wrong type fails when the binding is built, not on first use. unbind reverses the
 * work once: it clears the fragment's fields and detaches the three listeners.
 */
package com.evnevex.custom.business.order.itpoi.fg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CharterCollectFragment_ViewBinding implements Unbinder {
  public CharterCollectFragment target;

  /**
   * Holds the view that got the click listener, so unbind can still reach it after
   * target.tvAllCity has been set to null.
   */
  public View viewAllCity;

  public View viewStartCity;

  public View viewEndCity;

  @UiThread
  public CharterCollectFragment_ViewBinding(final CharterCollectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView47, "field 'tvAllCity' and method 'onClickAll'");
    target.tvAllCity = Utils.castView(view, R.id.textView47, "field 'tvAllCity'", TextView.class);
    viewAllCity = view;
    // The debouncing listener drops taps that follow too closely after one already being handled,
    // so a quick double tap runs onClickAll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView68, "field 'tvStartCity' and method 'onClickStart'");
    target.tvStartCity = Utils.castView(view, R.id.textView68, "field 'tvStartCity'", TextView.class);
    viewStartCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.textView69, "field 'tvEndCity' and method 'onClickEnd'");
    target.tvEndCity = Utils.castView(view, R.id.textView69, "field 'tvEndCity'", TextView.class);
    viewEndCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnd();
      }
    });
    // The group gets no listener, so unbind only has to null the field.
    target.group = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharterCollectFragment target = this.target;
    // A second unbind throws here instead of passing quietly, because the view fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call reaches the check above.
    this.target = null;

    target.tvAllCity = null;
    target.tvStartCity = null;
    target.tvEndCity = null;
    target.group = null;

    // Removing the listeners drops the views' references to the fragment that the anonymous
    // listener classes hold.
    viewAllCity.setOnClickListener(null);
    viewAllCity = null;
    viewStartCity.setOnClickListener(null);
    viewStartCity = null;
    viewEndCity.setOnClickListener(null);
    viewEndCity = null;
  }
}
