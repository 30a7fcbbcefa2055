/*
 * Binds a LinearLayout root with two text views and a third TextView, subscribeBtn. The three
 * children are resolved by id when bind builds the instance, and getRoot hands back the root for
 * adding to a window or parent.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poi_detail_bottom.xml. */
public final class ViewPoiDetailBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderUnpaidTitleTv;

  @NonNull
  public final TextView orderUnpaidSubtitleTv;

  @NonNull
  public final TextView subscribeBtn;

  private ViewPoiDetailBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderUnpaidTitleTv = rootView.findViewById(R.id.order_unpaid_title_tv);
    this.orderUnpaidSubtitleTv = rootView.findViewById(R.id.order_unpaid_subtitle_tv);
    this.subscribeBtn = rootView.findViewById(R.id.subscribe_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
    // parent's type without adding the view.
    View root = inflater.inflate(R.layout.view_poi_detail_bottom, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiDetailBottomBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when rootView is not a LinearLayout.
    return new ViewPoiDetailBottomBinding((LinearLayout) rootView);
  }
}
