/*
 * Gives typed access to the views of the all-results search fragment layout, whose root is a
 * FrameLayout: an app bar, a header view and two FrameLayout containers. The inflate methods
 * inflate the layout and pass its root to bind, and the private constructor resolves each field
 * once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_search_result_all.xml. */
public final class FragmentSearchResultAllBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout searchResultAllAppbar;

  @NonNull
  public final com.evnevex.custom.business.search.result.all.ResultAllHeaderView searchResultAllHeader;

  @NonNull
  public final android.widget.FrameLayout framePlayContainer;

  @NonNull
  public final android.widget.FrameLayout searchResultLoadingRoot;

  /**
   * findViewById searches the root and its whole subtree, so each view can be nested at any depth.
   */
  private FragmentSearchResultAllBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.searchResultAllAppbar = rootView.findViewById(R.id.search_result_all_appbar);
    this.searchResultAllHeader = rootView.findViewById(R.id.search_result_all_header);
    this.framePlayContainer = rootView.findViewById(R.id.frame_play_container);
    this.searchResultLoadingRoot = rootView.findViewById(R.id.search_result_loading_root);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching keeps inflate returning this layout's root for bind; the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_search_result_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultAllBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentSearchResultAllBinding((android.widget.FrameLayout) rootView);
  }
}
