/*
 * Exposes the views of the older service layout, which matches the other service binding plus one
 * extra child typed as a plain View. Inflation and binding follow the same chain. inflate builds
 * the tree without attaching it, optionally adds it to the parent, and bind wraps the cast root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_order_custom_service_old.xml. */
public final class ViewOrderCustomServiceOldBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  /**
   * Typed as View rather than a widget subclass, so only base View calls such as visibility or
   * layout changes are available without a cast.
   */
  @NonNull
  public final android.view.View orderServiceTopLine;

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

  private ViewOrderCustomServiceOldBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.orderServiceTopLine = rootView.findViewById(R.id.order_service_top_line);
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
  public static ViewOrderCustomServiceOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCustomServiceOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_custom_service_old, parent, false);
    if (attachToParent) {
      // Adding after inflation, instead of letting the inflater attach, keeps the return value the
      // layout root so bind can cast it. A null parent with attachToParent true throws
      // NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCustomServiceOldBinding bind(@NonNull View rootView) {
    return new ViewOrderCustomServiceOldBinding((android.widget.RelativeLayout) rootView);
  }
}
