/*
 * Binds the coupon-choosing screen. inflate builds activity_choose_coupon without attaching, and
 * bind looks up six required views under the root, from the space view to the disabled button. A
 * binding is returned only when all six are present; the first missing id ends the search and
 * throws with that id's resource name. The root is cast to LinearLayout, so the layout must start
 * with one.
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

/** Holds the views of activity_choose_coupon.xml that have an id (written as the build tools generate it). */
public final class ActivityChooseCouponBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under this id passes bind.
   */
  @NonNull
  public final android.view.View chooseCouponSpaceView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.Button chooseCouponNonuseBtn;

  /**
   * Must be a CCList; a view of another class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final com.garravex.mobile.widget.list.CCList chooseCouponRecyclerview;

  @NonNull
  public final android.widget.LinearLayout chooseCouponEmptyLayout;

  @NonNull
  public final android.widget.Button chooseCouponDisabledBtn;

  /**
   * Private, and reached only from bind once all six views have been found.
   */
  private ActivityChooseCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View chooseCouponSpaceView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.Button chooseCouponNonuseBtn, @NonNull com.garravex.mobile.widget.list.CCList chooseCouponRecyclerview, @NonNull android.widget.LinearLayout chooseCouponEmptyLayout, @NonNull android.widget.Button chooseCouponDisabledBtn) {
    this.rootView = rootView;
    this.chooseCouponSpaceView = chooseCouponSpaceView;
    this.toolbar = toolbar;
    this.chooseCouponNonuseBtn = chooseCouponNonuseBtn;
    this.chooseCouponRecyclerview = chooseCouponRecyclerview;
    this.chooseCouponEmptyLayout = chooseCouponEmptyLayout;
    this.chooseCouponDisabledBtn = chooseCouponDisabledBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the root by hand keeps the inflated result as the layout root,
    // even when attaching.
    View root = inflater.inflate(R.layout.activity_choose_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCouponBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the id it was searching
    // for.
    missingId: {
      // Lookups run in the order listed here, and the first absent view is the one reported.
      id = R.id.choose_coupon_space_view;
      android.view.View chooseCouponSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponSpaceView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.choose_coupon_nonuse_btn;
      android.widget.Button chooseCouponNonuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponNonuseBtn == null) {
        break missingId;
      }
      id = R.id.choose_coupon_recyclerview;
      com.garravex.mobile.widget.list.CCList chooseCouponRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponRecyclerview == null) {
        break missingId;
      }
      id = R.id.choose_coupon_empty_layout;
      android.widget.LinearLayout chooseCouponEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponEmptyLayout == null) {
        break missingId;
      }
      id = R.id.choose_coupon_disabled_btn;
      android.widget.Button chooseCouponDisabledBtn = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponDisabledBtn == null) {
        break missingId;
      }
      return new ActivityChooseCouponBinding((android.widget.LinearLayout) rootView, chooseCouponSpaceView, toolbar, chooseCouponNonuseBtn, chooseCouponRecyclerview, chooseCouponEmptyLayout, chooseCouponDisabledBtn);
    }
    // Runs only after a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
