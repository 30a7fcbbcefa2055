/*
 * Wraps a FrameLayout root holding a single image view, created either by inflating the
 * header-image layout or by binding a view that was already inflated.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_poa_header_img.xml. */
public final class ViewPoaHeaderImgBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView poaHeaderImgView;

  private ViewPoaHeaderImgBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    // A missing id leaves this field null, since the result of findViewById is not checked.
    this.poaHeaderImgView = rootView.findViewById(R.id.poa_header_img_view);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPoaHeaderImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no LayoutParams, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPoaHeaderImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_poa_header_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPoaHeaderImgBinding bind(@NonNull View rootView) {
    // Passing anything other than the FrameLayout root of this layout fails at this cast with
    // ClassCastException.
    return new ViewPoaHeaderImgBinding((android.widget.FrameLayout) rootView);
  }
}
