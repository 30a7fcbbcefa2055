/*
 * Binds the disabled_coupon layout: a LinearLayout root holding a spacer View, an appcompat
 * Toolbar, a CCList and another LinearLayout. Inflation goes through bind, which requires all four
 * ids to resolve before the private constructor runs. Every field of a returned instance therefore
 * refers to a real view; otherwise a NullPointerException carries the missing id's resource name.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of disabled_coupon.xml that have an id (written as the build tools generate it). */
public final class DisabledCouponBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as plain View, so whatever widget class the layout uses for this id is accepted without
   * a cast failure.
   */
  @NonNull
  public final android.view.View disabledCouponSpaceView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar disabledCouponToolbar;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList disabledCouponRecyclerview;

  @NonNull
  public final android.widget.LinearLayout disabledCouponEmptyLayout;

  private DisabledCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View disabledCouponSpaceView, @NonNull androidx.appcompat.widget.Toolbar disabledCouponToolbar, @NonNull com.garravex.mobile.widget.list.CCList disabledCouponRecyclerview, @NonNull android.widget.LinearLayout disabledCouponEmptyLayout) {
    this.rootView = rootView;
    this.disabledCouponSpaceView = disabledCouponSpaceView;
    this.disabledCouponToolbar = disabledCouponToolbar;
    this.disabledCouponRecyclerview = disabledCouponRecyclerview;
    this.disabledCouponEmptyLayout = disabledCouponEmptyLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisabledCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisabledCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater; false there keeps the returned view equal to the
    // layout root, which bind casts.
    View root = inflater.inflate(R.layout.disabled_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisabledCouponBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved and is read only after a break.
    int id;
    // Lookups run in the order space view, toolbar, list, empty layout. For example, a layout
    // without disabled_coupon_recyclerview stops at the third step, leaving id on that value, and
    // the empty layout is never searched.
    missingId: {
      id = R.id.disabled_coupon_space_view;
      android.view.View disabledCouponSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (disabledCouponSpaceView == null) {
        break missingId;
      }
      id = R.id.disabled_coupon_toolbar;
      androidx.appcompat.widget.Toolbar disabledCouponToolbar = ViewBindings.findChildViewById(rootView, id);
      if (disabledCouponToolbar == null) {
        break missingId;
      }
      id = R.id.disabled_coupon_recyclerview;
      com.garravex.mobile.widget.list.CCList disabledCouponRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (disabledCouponRecyclerview == null) {
        break missingId;
      }
      id = R.id.disabled_coupon_empty_layout;
      android.widget.LinearLayout disabledCouponEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (disabledCouponEmptyLayout == null) {
        break missingId;
      }
      // Reached only when all four lookups returned non-null; the root is cast to LinearLayout at
      // this point.
      return new DisabledCouponBinding((android.widget.LinearLayout) rootView, disabledCouponSpaceView, disabledCouponToolbar, disabledCouponRecyclerview, disabledCouponEmptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
