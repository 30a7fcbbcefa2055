/*
 * Binds the view_poa_detail_evaluate layout, a LinearLayout root with two TextViews, an inner
 * LinearLayout and a PoaEvaluateItemView from the app's poa widget package, all fetched once by
 * id. inflate creates the tree and bind wraps it through the private constructor.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_detail_evaluate.xml. */
public final class ViewPoaDetailEvaluateBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView poaDetailEvaluateTitleTv;

  /**
   * Inflating the layout constructs this custom view, so its own constructor runs during inflate;
   * the view under this id must match its class or the assignment throws ClassCastException.
   */
  @NonNull
  public final com.evnevex.custom.business.poa.widget.PoaEvaluateItemView poaDetailEvaluateItemView;

  @NonNull
  public final android.widget.LinearLayout poaDetailEvaluateMoreLayout;

  @NonNull
  public final android.widget.TextView poaDetailEvaluateMoreTv;

  private ViewPoaDetailEvaluateBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.poaDetailEvaluateTitleTv = rootView.findViewById(R.id.poa_detail_evaluate_title_tv);
    this.poaDetailEvaluateItemView = rootView.findViewById(R.id.poa_detail_evaluate_item_view);
    this.poaDetailEvaluateMoreLayout = rootView.findViewById(R.id.poa_detail_evaluate_more_layout);
    this.poaDetailEvaluateMoreTv = rootView.findViewById(R.id.poa_detail_evaluate_more_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaDetailEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies LayoutParams only; attaching happens below so the inflated root
    // reaches bind.
    View root = inflater.inflate(R.layout.view_poa_detail_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaDetailEvaluateBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException unless rootView is a LinearLayout.
    return new ViewPoaDetailEvaluateBinding((android.widget.LinearLayout) rootView);
  }
}
