/*
 * Binds the coupon list screen: its entry field and exchange button, the list, the empty and
 * loading layouts, and the space view. inflate builds activity_coupon unattached and passes the
 * root to bind. bind checks the seven ids in turn, returns a binding holding all of them, or
 * throws with the resource name of the first one missing. The root must be a LinearLayout, since
 * bind casts it.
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

/** Holds the views of activity_coupon.xml that have an id (written as the build tools generate it). */
public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final android.view.View couponSpaceView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Must be an EditText under coupon_get_et; another class fails with ClassCastException when bind
   * assigns it.
   */
  @NonNull
  public final android.widget.EditText couponGetEt;

  @NonNull
  public final android.widget.Button couponExchangeBtn;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList couponRecyclerview;

  @NonNull
  public final android.widget.LinearLayout couponEmptyLayout;

  /**
   * Must be a FrameLayout; a different container class under this id fails in bind.
   */
  @NonNull
  public final android.widget.FrameLayout couponLoadingLayout;

  /**
   * Private, so every binding comes from bind with all seven views already found.
   */
  private ActivityCouponBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View couponSpaceView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.EditText couponGetEt, @NonNull android.widget.Button couponExchangeBtn, @NonNull com.garravex.mobile.widget.list.CCList couponRecyclerview, @NonNull android.widget.LinearLayout couponEmptyLayout, @NonNull android.widget.FrameLayout couponLoadingLayout) {
    this.rootView = rootView;
    this.couponSpaceView = couponSpaceView;
    this.toolbar = toolbar;
    this.couponGetEt = couponGetEt;
    this.couponExchangeBtn = couponExchangeBtn;
    this.couponRecyclerview = couponRecyclerview;
    this.couponEmptyLayout = couponEmptyLayout;
    this.couponLoadingLayout = couponLoadingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding the root afterwards means bind always gets the layout
    // root, never the parent it was added to.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches, so breaking out leaves id at the missing view, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.coupon_space_view;
      android.view.View couponSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (couponSpaceView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.coupon_get_et;
      android.widget.EditText couponGetEt = ViewBindings.findChildViewById(rootView, id);
      if (couponGetEt == null) {
        break missingId;
      }
      id = R.id.coupon_exchange_btn;
      android.widget.Button couponExchangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (couponExchangeBtn == null) {
        break missingId;
      }
      id = R.id.coupon_recyclerview;
      com.garravex.mobile.widget.list.CCList couponRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (couponRecyclerview == null) {
        break missingId;
      }
      id = R.id.coupon_empty_layout;
      android.widget.LinearLayout couponEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponEmptyLayout == null) {
        break missingId;
      }
      id = R.id.coupon_loading_layout;
      android.widget.FrameLayout couponLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLoadingLayout == null) {
        break missingId;
      }
      // Reached only when all seven lookups have succeeded.
      return new ActivityCouponBinding((android.widget.LinearLayout) rootView, couponSpaceView, toolbar, couponGetEt, couponExchangeBtn, couponRecyclerview, couponEmptyLayout, couponLoadingLayout);
    }
    // The message carries the full resource name of the first id not found, such as the entry for
    // coupon_recyclerview when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
