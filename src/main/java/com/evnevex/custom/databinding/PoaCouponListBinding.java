/*
 * Binds a LinearLayout-rooted screen that holds a Toolbar and a CCList. The inflate overloads
 * create the tree and hand the root to bind, which casts it and lets the constructor resolve both
 * children once by id into final fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/poa_coupon_list.xml. */
public final class PoaCouponListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar poaCouponToolbar;

  @NonNull
  public final CCList poaCouponListView;

  /**
   * The fields keep the views found at this moment. If the toolbar or list is later replaced in
   * the hierarchy, this binding still refers to the earlier instances.
   */
  private PoaCouponListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poaCouponToolbar = rootView.findViewById(R.id.poa_coupon_toolbar);
    this.poaCouponListView = rootView.findViewById(R.id.poa_coupon_list_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoaCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout parameters here. The explicit addView below
    // attaches the root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.poa_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoaCouponListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless rootView is a LinearLayout.
    return new PoaCouponListBinding((LinearLayout) rootView);
  }
}
