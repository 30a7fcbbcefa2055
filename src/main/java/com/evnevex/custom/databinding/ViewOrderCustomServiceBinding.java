/*
 * Wraps the service row layout, a RelativeLayout holding an avatar image, a name and a subtitle
 * text view and two more image views, and exposes each as a public final field. Both inflate
 * overloads funnel into bind, so every instance is built from a root that passed the
 * RelativeLayout cast. All child lookups happen once, in the constructor.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_custom_service.xml. */
public final class ViewOrderCustomServiceBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.ImageView orderServiceAvatarIv;

  @NonNull
  public final android.widget.TextView orderServiceNameTv;

  @NonNull
  public final android.widget.TextView orderServiceSubtitleTv;

  @NonNull
  public final android.widget.ImageView orderServicePhoneIv;

  @NonNull
  public final android.widget.ImageView orderServiceImIv;

  private ViewOrderCustomServiceBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    // Each id is searched among this root's descendants. The same ids appear in the older service
    // layout's binding, which does not clash because every lookup is scoped to its own root.
    this.orderServiceAvatarIv = rootView.findViewById(R.id.order_service_avatar_iv);
    this.orderServiceNameTv = rootView.findViewById(R.id.order_service_name_tv);
    this.orderServiceSubtitleTv = rootView.findViewById(R.id.order_service_subtitle_tv);
    this.orderServicePhoneIv = rootView.findViewById(R.id.order_service_phone_iv);
    this.orderServiceImIv = rootView.findViewById(R.id.order_service_im_iv);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_custom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomServiceBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here, so bind must only be given a view
    // whose root is the RelativeLayout of view_order_custom_service.
    return new ViewOrderCustomServiceBinding((android.widget.RelativeLayout) rootView);
  }
}
