/*
 * Binds a FrameLayout root with two ImageViews, whose fields keep the ids' spelling. Instances
 * come from inflate or bind, and both images are looked up by id once in the constructor.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poi_detail_middle_banner.xml. */
public final class ViewPoiDetailMiddleBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView poaMiddleBannerDesplayIv;

  @NonNull
  public final android.widget.ImageView poaMiddleBannerTextIv;

  /**
   * A missing id stores null in the matching field, since neither lookup is checked.
   */
  private ViewPoiDetailMiddleBannerBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.poaMiddleBannerDesplayIv = rootView.findViewById(R.id.poa_middle_banner_desplay_iv);
    this.poaMiddleBannerTextIv = rootView.findViewById(R.id.poa_middle_banner_text_iv);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoiDetailMiddleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoiDetailMiddleBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view itself. attachToRoot is false, and attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.view_poi_detail_middle_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoiDetailMiddleBannerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a FrameLayout.
    return new ViewPoiDetailMiddleBannerBinding((android.widget.FrameLayout) rootView);
  }
}
