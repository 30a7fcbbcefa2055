/*
 * Wraps the view_choose_coupon_item layout, a LinearLayout with a CouponItemView and an ImageView,
 * and checks at bind time that both children exist. bind looks them up in a fixed order and stops
 * at the first one missing. It turns that id into a resource name for the exception message. Only
 * when both are found does it build the binding through the constructor.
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

/** Holds the views of view_choose_coupon_item.xml that have an id (written as the build tools generate it). */
public final class ViewChooseCouponItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView;

  @NonNull
  public final android.widget.ImageView chooseCouponRadioView;

  private ViewChooseCouponItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView, @NonNull android.widget.ImageView chooseCouponRadioView) {
    this.rootView = rootView;
    this.couponItemView = couponItemView;
    this.chooseCouponRadioView = chooseCouponRadioView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseCouponItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error code below while id still holds
    // the id that failed. For example, if the coupon view is found but the radio view is not, id
    // ends as R.id.choose_coupon_radio_view and the message names that view.
    missingId: {
      id = R.id.coupon_item_view;
      com.evnevex.custom.business.order.coupon.widget.CouponItemView couponItemView = ViewBindings.findChildViewById(rootView, id);
      if (couponItemView == null) {
        break missingId;
      }
      id = R.id.choose_coupon_radio_view;
      android.widget.ImageView chooseCouponRadioView = ViewBindings.findChildViewById(rootView, id);
      if (chooseCouponRadioView == null) {
        break missingId;
      }
      return new ViewChooseCouponItemBinding((android.widget.LinearLayout) rootView, couponItemView, chooseCouponRadioView);
    }
    // getResourceName gives the package-qualified name, of the form package:id/entry, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
