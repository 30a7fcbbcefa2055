/*
 * Gives typed access to the views of the exper_bottom_view layout under a LinearLayout root,
 * including a RecyclerView, an ImageView and a TextView. bind only casts the root. The constructor
 * then resolves every field with findViewById in one pass, so no view is checked and an absent id
 * raises no exception.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/exper_bottom_view.xml. */
public final class ExperBottomViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View view1;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView experBottomRv;

  @NonNull
  public final android.widget.LinearLayout view20;

  @NonNull
  public final android.widget.ImageView ivCollectBg;

  @NonNull
  public final android.widget.TextView experBottomTv;

  /**
   * Each findViewById searches the root and its descendants. An id that is not found leaves its
   * field null, because nothing here checks the result.
   */
  private ExperBottomViewBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.view1 = rootView.findViewById(R.id.view1);
    this.experBottomRv = rootView.findViewById(R.id.exper_bottom_rv);
    this.view20 = rootView.findViewById(R.id.view20);
    this.ivCollectBg = rootView.findViewById(R.id.iv_collect_bg);
    this.experBottomTv = rootView.findViewById(R.id.exper_bottom_tv);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperBottomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.exper_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperBottomViewBinding bind(@NonNull View rootView) {
    return new ExperBottomViewBinding((android.widget.LinearLayout) rootView);
  }
}
