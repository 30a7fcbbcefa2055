/*
 * Holds the one add_image_button view of the sop_add_image_btn_layout layout. It is found with
 * findViewById from a LinearLayout root when bind constructs the holder. No check follows, so a
 * missing id leaves the field null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/sop_add_image_btn_layout.xml. */
public final class SopAddImageBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get View methods such as setting a click listener without a
   * cast.
   */
  @NonNull
  public final View addImageButton;

  private SopAddImageBtnLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.addImageButton = rootView.findViewById(R.id.add_image_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SopAddImageBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SopAddImageBtnLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView needs it to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.sop_add_image_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SopAddImageBtnLayoutBinding bind(@NonNull View rootView) {
    return new SopAddImageBtnLayoutBinding((LinearLayout) rootView);
  }
}
