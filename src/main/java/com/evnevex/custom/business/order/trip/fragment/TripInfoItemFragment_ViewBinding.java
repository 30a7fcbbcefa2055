/*
 * Looks up the fragment's list view by id and stores it in ccList, failing if the view is missing
 * or of another type. Unbinding nulls ccList, and a second unbind throws because the target is
 * cleared first.
 */
package com.evnevex.custom.business.order.trip.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class TripInfoItemFragment_ViewBinding implements Unbinder {
  public TripInfoItemFragment target;

  @UiThread
  public TripInfoItemFragment_ViewBinding(TripInfoItemFragment target, View source) {
    this.target = target;

    target.ccList = Utils.findRequiredViewAsType(source, R.id.trip_info_list_view, "field 'ccList'", CCList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripInfoItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccList = null;
  }
}
