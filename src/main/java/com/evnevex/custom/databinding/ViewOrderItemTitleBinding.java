/*
 * Binds the item title layout, a LinearLayout with a subtitle text view and a title text view,
 * which the constructor looks up in that order. The order does not matter, because each lookup
 * searches the whole root independently.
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

/** Holds the views of layout/view_order_item_title.xml. */
public final class ViewOrderItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderItemSubtitleTv;

  @NonNull
  public final TextView orderItemTitleTv;

  private ViewOrderItemTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.orderItemSubtitleTv = rootView.findViewById(R.id.order_item_subtitle_tv);
    this.orderItemTitleTv = rootView.findViewById(R.id.order_item_title_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers without a container. The returned root must still be added to a parent
    // before it can appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderItemTitleBinding bind(@NonNull View rootView) {
    // No view is created here; the given tree is only wrapped, and a root that is not a
    // LinearLayout throws ClassCastException.
    return new ViewOrderItemTitleBinding((LinearLayout) rootView);
  }
}
