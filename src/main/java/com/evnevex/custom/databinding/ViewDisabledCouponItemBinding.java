/*
 * Wraps the view_disabled_coupon_item layout, a LinearLayout holding a CouponItemView and a reason
 * TextView, and requires both at bind time. bind searches for them in order and throws a
 * NullPointerException naming the first one absent. Only after both are found does it cast the
 * root and build the binding, so a built binding never holds a null field.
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

/** Holds the views of view_disabled_coupon_item.xml that have an id (written as the build tools generate it). */
public final class ViewDisabledCouponItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView;

  @NonNull
  public final android.widget.TextView disabledCouponReasonTv;

  private ViewDisabledCouponItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView, @NonNull android.widget.TextView disabledCouponReasonTv) {
    this.rootView = rootView;
    this.couponItemView = couponItemView;
    this.disabledCouponReasonTv = disabledCouponReasonTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDisabledCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDisabledCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_disabled_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDisabledCouponItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is the same coupon_item_view constant used in the choose-coupon item layout, so
      // one R.id value resolves a CouponItemView in both layouts.
      id = R.id.coupon_item_view;
      com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView = ViewBindings.findChildViewById(rootView, id);
      if (couponItemView == null) {
        break missingId;
      }
      id = R.id.disabled_coupon_reason_tv;
      android.widget.TextView disabledCouponReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (disabledCouponReasonTv == null) {
        break missingId;
      }
      return new ViewDisabledCouponItemBinding((android.widget.LinearLayout) rootView, couponItemView, disabledCouponReasonTv);
    }
    // Reached only by a break, when id holds whichever lookup failed. For example, it is
    // R.id.disabled_coupon_reason_tv when the coupon view exists but the reason text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
