/*
 * Keeps seven views of the itinerary_transfer screen: an app bar, a toolbar, an image, a spacer
 * View, a scrim layout, and two custom widgets from the itinerary widget package. Callers create
 * it with inflate, which builds the layout and passes the root through bind into the constructor.
 * getRoot then returns the same LinearLayout that was inflated.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/itinerary_transfer.xml. */
public final class ItineraryTransferBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.ImageView transferDesplayIv;

  @NonNull
  public final android.view.View transferDesplaySpaceView;

  @NonNull
  public final android.widget.LinearLayout transferScrimLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.TransferExplainView transferHeaderView;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.TransferTabView transferTabView;

  /**
   * Views are resolved in declaration order against the root's subtree; each lookup is
   * independent, so the order does not change the result.
   */
  private ItineraryTransferBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    this.transferDesplayIv = rootView.findViewById(R.id.transfer_desplay_iv);
    this.transferDesplaySpaceView = rootView.findViewById(R.id.transfer_desplay_space_view);
    this.transferScrimLayout = rootView.findViewById(R.id.transfer_scrim_layout);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.transferHeaderView = rootView.findViewById(R.id.transfer_header_view);
    this.transferTabView = rootView.findViewById(R.id.transfer_tab_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItineraryTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItineraryTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes can become layout
    // params. When parent is null, as in the one-argument overload, those attributes are dropped.
    View root = inflater.inflate(R.layout.itinerary_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItineraryTransferBinding bind(@NonNull View rootView) {
    // The cast ties bind to a LinearLayout root; any other root type throws ClassCastException
    // before the constructor runs.
    return new ItineraryTransferBinding((android.widget.LinearLayout) rootView);
  }
}
