/*
 * Binds the view_poa_detail_bottom layout: a LinearLayout root holding an inner LinearLayout, an
 * ImageView and two TextViews, all fetched once by id. inflate creates the tree and bind wraps it
 * via the private constructor.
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

/** Holds the views of layout/view_poa_detail_bottom.xml. */
public final class ViewPoaDetailBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout poaBottomCollectLayout;

  @NonNull
  public final ImageView poaBottomCollectIv;

  @NonNull
  public final TextView poaBottomConfirmTv;

  @NonNull
  public final TextView poaBottomServiceTv;

  /**
   * Each lookup searches the root and every descendant, and an id with no match leaves its field
   * null.
   */
  private ViewPoaDetailBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.poaBottomCollectLayout = rootView.findViewById(R.id.poa_bottom_collect_layout);
    this.poaBottomCollectIv = rootView.findViewById(R.id.poa_bottom_collect_iv);
    this.poaBottomConfirmTv = rootView.findViewById(R.id.poa_bottom_confirm_tv);
    this.poaBottomServiceTv = rootView.findViewById(R.id.poa_bottom_service_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return is the layout root, while a given parent still shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.view_poa_detail_bottom, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaDetailBottomBinding bind(@NonNull View rootView) {
    // Only a LinearLayout root passes this cast; other types throw ClassCastException.
    return new ViewPoaDetailBottomBinding((LinearLayout) rootView);
  }
}
