/*
 * Binds the view_order_switch layout, whose root is a RelativeLayout, exposing four TextViews, an
 * ImageView and an ShSwitchView from the app's core widget package. Views are located once by id
 * in the private constructor, and both inflate overloads funnel into bind, the only caller of that
 * constructor.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_switch.xml. */
public final class ViewOrderSwitchBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.TextView orderSwitchTitleTv;

  @NonNull
  public final android.widget.ImageView orderSwitchExplainIv;

  @NonNull
  public final android.widget.TextView orderSwitchSubtitleTv;

  @NonNull
  public final android.widget.TextView orderSwitchHintTv;

  @NonNull
  public final android.widget.TextView orderSwitchPriceTv;

  /**
   * Typed as ShSwitchView, so the view with id order_switch must be that class or a subclass, else
   * the assignment in the constructor throws ClassCastException.
   */
  @NonNull
  public final com.evnevex.custom.core.widget.ShSwitchView orderSwitch;

  private ViewOrderSwitchBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderSwitchTitleTv = rootView.findViewById(R.id.order_switch_title_tv);
    this.orderSwitchExplainIv = rootView.findViewById(R.id.order_switch_explain_iv);
    this.orderSwitchSubtitleTv = rootView.findViewById(R.id.order_switch_subtitle_tv);
    this.orderSwitchHintTv = rootView.findViewById(R.id.order_switch_hint_tv);
    this.orderSwitchPriceTv = rootView.findViewById(R.id.order_switch_price_tv);
    this.orderSwitch = rootView.findViewById(R.id.order_switch);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams; attachToRoot stays false so the returned view
    // is the layout root, not the parent.
    View root = inflater.inflate(R.layout.view_order_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderSwitchBinding bind(@NonNull View rootView) {
    // Accepts only a RelativeLayout; any other root type fails the cast.
    return new ViewOrderSwitchBinding((android.widget.RelativeLayout) rootView);
  }
}
