/*
 * Binds the nine views a PoaSetmealActivity keeps in fields, among them a toolbar, tag group, tab
 * indicator, calendar, scroll view and confirm layout, and routes clicks on a separate confirm
 * text view to onClickConfirm(). The confirm text view is held only in this binding, for its
 * listener. unbind reverses the work: it nulls the nine fields, detaches and drops the listener,
 * and throws if called twice.
 */
package com.evnevex.custom.business.poa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.calendar.CCCalendarView;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.TagGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PoaSetmealActivity_ViewBinding implements Unbinder {
  public PoaSetmealActivity target;

  public View setmealConfirmView;

  @UiThread
  public PoaSetmealActivity_ViewBinding(PoaSetmealActivity target) {
    // The lookup root is the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoaSetmealActivity_ViewBinding(final PoaSetmealActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the stated
    // class, so binding stops at the first mismatch and the fields after it stay unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_toolbar, "field 'toolbar'", Toolbar.class);
    target.setmealTitleTv = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_title_tv, "field 'setmealTitleTv'", TextView.class);
    target.setmealTagGroup = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_taggroup, "field 'setmealTagGroup'", TagGroup.class);
    target.selectedTimeTv = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_selected_time_tv, "field 'selectedTimeTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_tab_layout, "field 'tabLayout'", MagicIndicator.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_calendar_view, "field 'calendarView'", CCCalendarView.class);
    target.bottomPriceTv = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_bottom_price_tv, "field 'bottomPriceTv'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_scrollview, "field 'scrollview'", ScrollView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.poa_setmeal_confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    // Unlike confirmLayout, this view is not stored in the activity; only its listener needs it.
    view = Utils.findRequiredView(source, R.id.poa_setmeal_confirm_tv, "method 'onClickConfirm'");
    setmealConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PoaSetmealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.setmealTitleTv = null;
    target.setmealTagGroup = null;
    target.selectedTimeTv = null;
    target.tabLayout = null;
    target.calendarView = null;
    target.bottomPriceTv = null;
    target.scrollview = null;
    target.confirmLayout = null;

    // Detaching the listener drops the anonymous class's hold on the activity, so the view no
    // longer keeps it reachable.
    setmealConfirmView.setOnClickListener(null);
    setmealConfirmView = null;
  }
}
