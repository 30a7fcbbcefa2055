/*
 * Inflates or wraps the sop_arrow_layout view tree and exposes its LinearLayout root, one TextView
 * and one ImageView as fields. Both inflate overloads lead into bind, which casts the root and
 * hands it to the constructor, where each child is looked up once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/sop_arrow_layout.xml. */
public final class SopArrowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final ImageView arrowImage;

  private SopArrowLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and its descendants. Nothing here checks the result, so an id
    // absent from the inflated layout leaves the field null.
    this.textView45 = rootView.findViewById(R.id.text_view45);
    this.arrowImage = rootView.findViewById(R.id.arrow_image);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SopArrowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SopArrowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sop_arrow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SopArrowLayoutBinding bind(@NonNull View rootView) {
    return new SopArrowLayoutBinding((LinearLayout) rootView);
  }
}
