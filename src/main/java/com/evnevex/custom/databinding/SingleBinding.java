/*
 * Holds the views of the single layout under a LinearLayout root. These are two SingleFieldView
 * instances, two distance TextViews, an ImageView and TextView pair, and a submit TextView.
 * inflate and bind both end in the private constructor, which fills all seven fields with
 * findViewById from the root. The results are not checked, so an id missing from the layout gives
 * a null field.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.business.order.single.ui.main.SingleFieldView;

/** Holds the views of layout/single.xml. */
public final class SingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleFieldView singleFieldView;

  @NonNull
  public final TextView singleDistanceTv;

  @NonNull
  public final ImageView singleChooseBackTrackingIv;

  @NonNull
  public final TextView singleChooseBackTrackingTv;

  @NonNull
  public final SingleFieldView singleBackFieldView;

  @NonNull
  public final TextView singleBackDistanceTv;

  @NonNull
  public final TextView singleSubmitBtn;

  /**
   * Each lookup runs only once, here. The fields are final, so a view added to the hierarchy later
   * is not picked up.
   */
  private SingleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.singleFieldView = rootView.findViewById(R.id.single_field_view);
    this.singleDistanceTv = rootView.findViewById(R.id.single_distance_tv);
    this.singleChooseBackTrackingIv = rootView.findViewById(R.id.single_choose_back_tracking_iv);
    this.singleChooseBackTrackingTv = rootView.findViewById(R.id.single_choose_back_tracking_tv);
    this.singleBackFieldView = rootView.findViewById(R.id.single_back_field_view);
    this.singleBackDistanceTv = rootView.findViewById(R.id.single_back_distance_tv);
    this.singleSubmitBtn = rootView.findViewById(R.id.single_submit_btn);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. addView attaches the root when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new SingleBinding((LinearLayout) rootView);
  }
}
