/*
 * Binds a form-item layout: a LinearLayout root with a title, a start date and a submit date as
 * TextViews, plus two nested LinearLayouts. The class only resolves these views by id and sets no
 * text or listeners, which is left to whoever holds the binding.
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

/** Holds the views of layout/view_requisition_form_item.xml. */
public final class ViewRequisitionFormItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final TextView itemStartDateTv;

  @NonNull
  public final TextView itemSubmitDateTv;

  /**
   * Both layout fields are containers, so hiding one hides all of its children.
   */
  @NonNull
  public final LinearLayout itemDetailLayout;

  @NonNull
  public final LinearLayout itemSendDemandLayout;

  /**
   * Lookups run once and are not checked for null.
   */
  private ViewRequisitionFormItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.itemTitleTv = rootView.findViewById(R.id.item_title_tv);
    this.itemStartDateTv = rootView.findViewById(R.id.item_start_date_tv);
    this.itemSubmitDateTv = rootView.findViewById(R.id.item_submit_date_tv);
    this.itemDetailLayout = rootView.findViewById(R.id.item_detail_layout);
    this.itemSendDemandLayout = rootView.findViewById(R.id.item_send_demand_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRequisitionFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRequisitionFormItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value.
    View root = inflater.inflate(R.layout.view_requisition_form_item, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRequisitionFormItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ViewRequisitionFormItemBinding((LinearLayout) rootView);
  }
}
