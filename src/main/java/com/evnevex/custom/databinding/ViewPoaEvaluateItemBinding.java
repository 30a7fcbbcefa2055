/*
 * Exposes the child views of an inflated evaluation-item layout, rooted in a LinearLayout, as
 * public fields. Both inflate overloads end in bind, which casts the root and passes it to the
 * private constructor, where every child is looked up by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_evaluate_item.xml. */
public final class ViewPoaEvaluateItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView poaEvaluateItemAvatarIv;

  @NonNull
  public final android.widget.TextView poaEvaluateItemTitleTv;

  @NonNull
  public final android.widget.TextView poaEvaluateItemTimeTv;

  @NonNull
  public final android.widget.TextView poaEvaluateItemServiceTv;

  @NonNull
  public final com.evnevex.custom.core.widget.RatingBar poaEvaluateItemStarView;

  @NonNull
  public final android.widget.TextView poaEvaluateItemDescTv;

  @NonNull
  public final android.widget.LinearLayout poaEvaluateItemContainerLayout;

  /**
   * findViewById searches rootView and all of its descendants and returns null for an id it cannot
   * find. The results are stored without a check, so such a field would be null.
   */
  private ViewPoaEvaluateItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.poaEvaluateItemAvatarIv = rootView.findViewById(R.id.poa_evaluate_item_avatar_iv);
    this.poaEvaluateItemTitleTv = rootView.findViewById(R.id.poa_evaluate_item_title_tv);
    this.poaEvaluateItemTimeTv = rootView.findViewById(R.id.poa_evaluate_item_time_tv);
    this.poaEvaluateItemServiceTv = rootView.findViewById(R.id.poa_evaluate_item_service_tv);
    this.poaEvaluateItemStarView = rootView.findViewById(R.id.poa_evaluate_item_star_view);
    this.poaEvaluateItemDescTv = rootView.findViewById(R.id.poa_evaluate_item_desc_tv);
    this.poaEvaluateItemContainerLayout = rootView.findViewById(R.id.poa_evaluate_item_container_layout);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaEvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaEvaluateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root rather than
    // parent. Here parent only supplies the LayoutParams.
    View root = inflater.inflate(R.layout.view_poa_evaluate_item, parent, false);
    // With attachToParent true and a null parent, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaEvaluateItemBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ViewPoaEvaluateItemBinding((android.widget.LinearLayout) rootView);
  }
}
