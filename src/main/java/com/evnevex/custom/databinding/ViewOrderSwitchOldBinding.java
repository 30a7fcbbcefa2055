/*
 * Binds the view_order_switch_old layout: a RelativeLayout root with three TextViews and an
 * ShSwitchView, each looked up by id once. inflate builds the tree and hands it to bind, which
 * wraps it; getRoot returns that same root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_switch_old.xml. */
public final class ViewOrderSwitchOldBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView orderSwitchTitleTv;

  @NonNull
  public final android.widget.TextView orderSwitchSubtitleTv;

  @NonNull
  public final android.widget.TextView orderSwitchContentTv;

  @NonNull
  public final com.evnevex.custom.core.widget.ShSwitchView orderSwitchView;

  /**
   * Ids shared with ViewOrderSwitchBinding, such as order_switch_title_tv, resolve only within
   * this layout's tree, so the two bindings never see each other's views.
   */
  private ViewOrderSwitchOldBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderSwitchTitleTv = rootView.findViewById(R.id.order_switch_title_tv);
    this.orderSwitchSubtitleTv = rootView.findViewById(R.id.order_switch_subtitle_tv);
    this.orderSwitchContentTv = rootView.findViewById(R.id.order_switch_content_tv);
    this.orderSwitchView = rootView.findViewById(R.id.order_switch_view);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSwitchOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no layout_ parameters until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSwitchOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_switch_old, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSwitchOldBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException unless rootView is a RelativeLayout.
    return new ViewOrderSwitchOldBinding((android.widget.RelativeLayout) rootView);
  }
}
