/*
 * Binds the exper_location_layout tree: a LinearLayout root with seven TextViews, three ImageViews
 * and a LinearLayout group. bind casts the root, and the constructor looks up the ten child fields
 * by id in one pass, without any null check. The root is also exposed a second time as
 * experLocationRoot.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_location_layout.xml. */
public final class ExperLocationLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout experLocationRoot;

  @NonNull
  public final android.widget.TextView textView88;

  @NonNull
  public final android.widget.ImageView imageView47;

  @NonNull
  public final android.widget.TextView textView89;

  @NonNull
  public final android.widget.TextView textView90;

  @NonNull
  public final android.widget.ImageView ivSanjiao;

  @NonNull
  public final android.widget.TextView textView91;

  @NonNull
  public final android.widget.TextView textView92;

  @NonNull
  public final android.widget.TextView textView93;

  @NonNull
  public final android.widget.LinearLayout group5;

  @NonNull
  public final android.widget.TextView practicalInfoEntry;

  private ExperLocationLayoutBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // Set straight from the root rather than by lookup, so experLocationRoot and getRoot() always
    // return the same object.
    this.experLocationRoot = rootView;
    this.textView88 = rootView.findViewById(R.id.text_view88);
    this.imageView47 = rootView.findViewById(R.id.image_view47);
    this.textView89 = rootView.findViewById(R.id.text_view89);
    this.textView90 = rootView.findViewById(R.id.text_view90);
    this.ivSanjiao = rootView.findViewById(R.id.iv_sanjiao);
    this.textView91 = rootView.findViewById(R.id.text_view91);
    this.textView92 = rootView.findViewById(R.id.text_view92);
    this.textView93 = rootView.findViewById(R.id.text_view93);
    // group5 is found like the other fields; a missing id leaves it null.
    this.group5 = rootView.findViewById(R.id.group5);
    this.practicalInfoEntry = rootView.findViewById(R.id.practical_info_entry);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperLocationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exper_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperLocationLayoutBinding bind(@NonNull View rootView) {
    // The only cast on this path; a root of another class throws ClassCastException before the
    // constructor's lookups run.
    return new ExperLocationLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
