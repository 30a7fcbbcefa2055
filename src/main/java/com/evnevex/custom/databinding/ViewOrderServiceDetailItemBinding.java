/*
 * Binds the view_order_service_detail_item layout, a LinearLayout root with two TextViews found by
 * id. The inflate overloads build the tree and pass it to bind, which wraps it in the private
 * constructor.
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

/** Holds the views of layout/view_order_service_detail_item.xml. */
public final class ViewOrderServiceDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceDetailItemTitleTv;

  @NonNull
  public final TextView serviceDetailItemSubtitleTv;

  /**
   * findViewById also checks rootView itself, and stores null for an id absent from the tree.
   */
  private ViewOrderServiceDetailItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.serviceDetailItemTitleTv = rootView.findViewById(R.id.service_detail_item_title_tv);
    this.serviceDetailItemSubtitleTv = rootView.findViewById(R.id.service_detail_item_subtitle_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderServiceDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderServiceDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's LayoutParams come from the parent
    // while the return value stays the layout root.
    View root = inflater.inflate(R.layout.view_order_service_detail_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderServiceDetailItemBinding bind(@NonNull View rootView) {
    return new ViewOrderServiceDetailItemBinding((LinearLayout) rootView);
  }
}
