/*
 * Holds the list state header, a LinearLayout root with a title text view, a subtitle text view
 * and a CountdownView from the cn.iwgang countdown library. Instances are created only through
 * bind, either directly or via inflate. The three children are resolved once, when the binding is
 * built.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_list_state.xml. */
public final class ViewOrderListStateBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderListStateTitleTv;

  @NonNull
  public final android.widget.TextView orderListStateSubtitleTv;

  /**
   * Typed as the library's CountdownView, so that view's own methods are reachable from this field
   * without a cast.
   */
  @NonNull
  public final cn.iwgang.countdownview.CountdownView orderListStateCountdownView;

  private ViewOrderListStateBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.orderListStateTitleTv = rootView.findViewById(R.id.order_list_state_title_tv);
    this.orderListStateSubtitleTv = rootView.findViewById(R.id.order_list_state_subtitle_tv);
    this.orderListStateCountdownView = rootView.findViewById(R.id.order_list_state_countdown_view);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderListStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_list_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListStateBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root, as in view_order_list_state; any other root type
    // throws ClassCastException.
    return new ViewOrderListStateBinding((android.widget.LinearLayout) rootView);
  }
}
