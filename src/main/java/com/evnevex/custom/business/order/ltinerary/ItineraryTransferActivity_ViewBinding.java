/*
 * Fills an ItineraryTransferActivity's fields with seven views from its layout: toolbar, display
 * image, scrim layout, app bar, a spacer view, tab view and explanation view. No listeners are
 * attached, so unbind only nulls those seven fields and may run once. The activity-only
 * constructor looks views up from the window's decor view.
 */
package com.evnevex.custom.business.order.ltinerary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.ltinerary.widget.TransferExplainView;
import com.evnevex.custom.business.order.ltinerary.widget.TransferTabView;

public class ItineraryTransferActivity_ViewBinding implements Unbinder {
  public ItineraryTransferActivity target;

  @UiThread
  public ItineraryTransferActivity_ViewBinding(ItineraryTransferActivity target) {
    // Searching from the decor view reaches the whole content layout, which must already be set on
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItineraryTransferActivity_ViewBinding(ItineraryTransferActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.transfer_toolbar, "field 'toolbar'", Toolbar.class);
    target.desplayIv = Utils.findRequiredViewAsType(source, R.id.transfer_desplay_iv, "field 'desplayIv'", ImageView.class);
    target.scrimLayout = Utils.findRequiredViewAsType(source, R.id.transfer_scrim_layout, "field 'scrimLayout'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.transfer_appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    // This view is fetched without a type check, so any view class under this id is accepted.
    target.desplaySpaceView = Utils.findRequiredView(source, R.id.transfer_desplay_space_view, "field 'desplaySpaceView'");
    target.tabView = Utils.findRequiredViewAsType(source, R.id.transfer_tab_view, "field 'tabView'", TransferTabView.class);
    // Unlike the other ids here, this one has a confirm_ prefix, yet it must still be present in
    // this layout or construction throws.
    target.explainView = Utils.findRequiredViewAsType(source, R.id.confirm_explain_view, "field 'explainView'", TransferExplainView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItineraryTransferActivity target = this.target;
    // After the first unbind target is null, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.desplayIv = null;
    target.scrimLayout = null;
    target.appbarLayout = null;
    target.desplaySpaceView = null;
    target.tabView = null;
    target.explainView = null;
  }
}
