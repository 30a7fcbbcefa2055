/*
 * Assigns the comment view's TextView and container LinearLayout from its layout to the target.
 * unbind releases them and rejects a second call with IllegalStateException.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class TripCommentView_ViewBinding implements Unbinder {
  public TripCommentView target;

  @UiThread
  public TripCommentView_ViewBinding(TripCommentView target) {
    // The target doubles as the root searched for both views.
    this(target, target);
  }

  @UiThread
  public TripCommentView_ViewBinding(TripCommentView target, View source) {
    this.target = target;

    target.moreIv = Utils.findRequiredViewAsType(source, R.id.trip_commment_more_iv, "field 'moreIv'", TextView.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.trip_commment_container_layout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.moreIv = null;
    target.containerLayout = null;
  }
}
