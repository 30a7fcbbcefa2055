/*
 * Wraps a FrameLayout-rooted layout whose single bound child is a SubsamplingScaleImageView.
 * inflate builds the tree and passes its root to bind, which casts it and has the constructor
 * resolve the image view once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.evnevex.custom.R;

/** Holds the views of layout/poa_detail_image.xml. */
public final class PoaDetailImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView poaDetailImageIv;

  /**
   * The lookup runs once per binding. Reusing the binding avoids searching the tree again each
   * time an image is set.
   */
  private PoaDetailImageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.poaDetailImageIv = rootView.findViewById(R.id.poa_detail_image_iv);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoaDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoaDetailImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters, because attachToRoot is false. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.poa_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoaDetailImageBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a root that is not a FrameLayout.
    return new PoaDetailImageBinding((FrameLayout) rootView);
  }
}
