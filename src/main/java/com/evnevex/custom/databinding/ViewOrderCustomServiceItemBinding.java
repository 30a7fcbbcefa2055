/*
 * Binds the service item layout, a RelativeLayout root with an avatar image, two text views and
 * two more image views. inflate creates the view tree and passes it to bind, which wraps it. The
 * constructor resolves the five children once and keeps them in final fields.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_custom_service_item.xml. */
public final class ViewOrderCustomServiceItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView avatarIv;

  @NonNull
  public final android.widget.TextView orderServiceNameTv;

  @NonNull
  public final android.widget.TextView orderServiceSubtitleTv;

  @NonNull
  public final android.widget.ImageView phoneIv;

  @NonNull
  public final android.widget.ImageView imIv;

  private ViewOrderCustomServiceItemBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.avatarIv = rootView.findViewById(R.id.avatar_iv);
    // The name and subtitle ids match those of the order service layout, but this binding searches
    // only its own root, so it always gets its own copies of those views.
    this.orderServiceNameTv = rootView.findViewById(R.id.order_service_name_tv);
    this.orderServiceSubtitleTv = rootView.findViewById(R.id.order_service_subtitle_tv);
    this.phoneIv = rootView.findViewById(R.id.phone_iv);
    this.imIv = rootView.findViewById(R.id.im_iv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCustomServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_* attributes are not turned into LayoutParams, so
    // whoever later adds the returned root to a container decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_custom_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomServiceItemBinding bind(@NonNull View rootView) {
    return new ViewOrderCustomServiceItemBinding((android.widget.RelativeLayout) rootView);
  }
}
