/*
 * Wraps one inflated view_order_carinfo tree, exposing a car picture image view and three text
 * views. inflate builds the tree and passes it to bind. bind casts the root to LinearLayout, and
 * the private constructor looks up the four children by id and keeps them in final fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_carinfo.xml. */
public final class ViewOrderCarinfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView orderCarinfoCarpicIv;

  @NonNull
  public final android.widget.TextView orderCarinfoTypeTv;

  @NonNull
  public final android.widget.TextView orderCarinfoTimeTv;

  @NonNull
  public final android.widget.TextView orderCarinfoFenceTv;

  /**
   * Each child is resolved once, at construction, from this root only.
   */
  private ViewOrderCarinfoBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderCarinfoCarpicIv = rootView.findViewById(R.id.order_carinfo_carpic_iv);
    this.orderCarinfoTypeTv = rootView.findViewById(R.id.order_carinfo_type_tv);
    this.orderCarinfoTimeTv = rootView.findViewById(R.id.order_carinfo_time_tv);
    this.orderCarinfoFenceTv = rootView.findViewById(R.id.order_carinfo_fence_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCarinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCarinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the branch below adds it only on request, and needs a non-null parent
    // when it does.
    View root = inflater.inflate(R.layout.view_order_carinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCarinfoBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ViewOrderCarinfoBinding((android.widget.LinearLayout) rootView);
  }
}
