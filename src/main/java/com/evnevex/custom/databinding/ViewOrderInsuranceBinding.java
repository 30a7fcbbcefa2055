/*
 * Wraps the insurance section, a LinearLayout root containing an OrderItemTitleView, a
 * ShSwitchView and an explanation text view. The two custom views are referenced by fully
 * qualified name rather than imported. inflate and bind produce the binding, and the constructor
 * resolves all three children once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_insurance.xml. */
public final class ViewOrderInsuranceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.evnevex.custom.business.detail.widget.OrderItemTitleView confirmInsuranceTitleView;

  /**
   * The switch type comes from the core widget package, while the title view comes from the detail
   * widget package.
   */
  @NonNull
  public final com.evnevex.custom.core.widget.ShSwitchView confirmInsuranceSwitchView;

  @NonNull
  public final android.widget.TextView confirmInsuranceExplainTv;

  private ViewOrderInsuranceBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.confirmInsuranceTitleView = rootView.findViewById(R.id.confirm_insurance_title_view);
    this.confirmInsuranceSwitchView = rootView.findViewById(R.id.confirm_insurance_switch_view);
    this.confirmInsuranceExplainTv = rootView.findViewById(R.id.confirm_insurance_explain_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used here only to build the root's LayoutParams. The actual add
    // happens below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderInsuranceBinding bind(@NonNull View rootView) {
    return new ViewOrderInsuranceBinding((android.widget.LinearLayout) rootView);
  }
}
