/*
 * Wraps an inflated exper_middle_together_view tree whose root must be a LinearLayout, and exposes
 * six views inside it as public final fields. Both inflate overloads build the tree and pass it to
 * bind, which casts the root and calls the private constructor. The constructor resolves every
 * field once with findViewById, so callers can use getRoot to place the tree and the fields to
 * fill it.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_middle_together_view.xml. */
public final class ExperMiddleTogetherViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView experMiddleTogetherCaption;

  @NonNull
  public final android.widget.LinearLayout experMiddleTogetherIntroduceLl;

  @NonNull
  public final android.widget.TextView experMiddleTogetherIntroduce;

  @NonNull
  public final android.widget.TextView experMiddleTogetherLocation;

  @NonNull
  public final android.widget.LinearLayout experMiddleTogetherMoreLl;

  @NonNull
  public final android.widget.TextView experMiddleTogetherMore;

  /**
   * Each lookup searches rootView and all of its descendants at this moment only. The references
   * are not refreshed if views are later removed from or replaced in the tree.
   */
  private ExperMiddleTogetherViewBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.experMiddleTogetherCaption = rootView.findViewById(R.id.exper_middle_together_caption);
    this.experMiddleTogetherIntroduceLl = rootView.findViewById(R.id.exper_middle_together_introduce_ll);
    this.experMiddleTogetherIntroduce = rootView.findViewById(R.id.exper_middle_together_introduce);
    this.experMiddleTogetherLocation = rootView.findViewById(R.id.exper_middle_together_location);
    this.experMiddleTogetherMoreLl = rootView.findViewById(R.id.exper_middle_together_more_ll);
    this.experMiddleTogetherMore = rootView.findViewById(R.id.exper_middle_together_more);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperMiddleTogetherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperMiddleTogetherViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from its layout_ attributes.
    // Passing false keeps the returned view as the layout root rather than parent, so attaching is
    // done by hand just below. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.exper_middle_together_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperMiddleTogetherViewBinding bind(@NonNull View rootView) {
    return new ExperMiddleTogetherViewBinding((android.widget.LinearLayout) rootView);
  }
}
