/*
 * Holds the CCList and a FrameLayout of the result_poa_fragment layout, both looked up with
 * findViewById in the constructor from a FrameLayout root. inflate and bind both end in that
 * constructor, so the fields are filled the same way whichever path a caller takes. An id absent
 * from the layout yields a null field.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/result_poa_fragment.xml. */
public final class ResultPoaFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchResultPoaList;

  @NonNull
  public final android.widget.FrameLayout activitySearchLoadingView;

  private ResultPoaFragmentBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.searchResultPoaList = rootView.findViewById(R.id.search_result_poa_list);
    this.activitySearchLoadingView = rootView.findViewById(R.id.activity_search_loading_view);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultPoaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultPoaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params. addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.result_poa_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultPoaFragmentBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException unless the root is a FrameLayout.
    return new ResultPoaFragmentBinding((android.widget.FrameLayout) rootView);
  }
}
