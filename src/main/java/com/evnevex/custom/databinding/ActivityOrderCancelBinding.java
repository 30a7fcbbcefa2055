/*
 * Wraps a FrameLayout-rooted order cancel layout and exposes its collapsing toolbar layout,
 * toolbar, container, header view, bottom bar and two text views. inflate always ends in bind,
 * which casts the root and leaves every lookup to the constructor. Those lookups use findViewById,
 * so no id is required and absent views give null fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_order_cancel.xml. */
public final class ActivityOrderCancelBinding implements ViewBinding {
  /**
   * Root of the tree; the seven public fields are all found at or beneath it.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout titleView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.LinearLayout orderCancelContainerLayout;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderDetailHeaderView orderDetailHeaderView;

  @NonNull
  public final android.widget.LinearLayout orderCancelBottomView;

  @NonNull
  public final android.widget.TextView orderCancelCloseView;

  @NonNull
  public final android.widget.TextView orderCancelSubmitView;

  /**
   * Seven independent lookups against the same root; reordering them changes nothing, since none
   * depends on another or can abort.
   */
  private ActivityOrderCancelBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.title_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.orderCancelContainerLayout = rootView.findViewById(R.id.order_cancel_container_layout);
    this.orderDetailHeaderView = rootView.findViewById(R.id.order_detail_header_view);
    this.orderCancelBottomView = rootView.findViewById(R.id.order_cancel_bottom_view);
    this.orderCancelCloseView = rootView.findViewById(R.id.order_cancel_close_view);
    this.orderCancelSubmitView = rootView.findViewById(R.id.order_cancel_submit_view);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the caller's attachToParent decides whether addView runs;
    // true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCancelBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new ActivityOrderCancelBinding((android.widget.FrameLayout) rootView);
  }
}
