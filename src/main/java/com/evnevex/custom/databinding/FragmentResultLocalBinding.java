/*
 * Gives typed access to the single list of the local search result fragment layout, whose root is
 * a FrameLayout. The inflate methods inflate the layout and forward its root to bind, which wraps
 * it, and the private constructor then finds the list by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_result_local.xml. */
public final class FragmentResultLocalBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchResultLocalList;

  private FragmentResultLocalBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.searchResultLocalList = rootView.findViewById(R.id.search_result_local_list);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching keeps inflate returning the layout root that bind needs; addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_result_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultLocalBinding bind(@NonNull View rootView) {
    // Requires this layout's FrameLayout root, or the cast throws ClassCastException.
    return new FragmentResultLocalBinding((android.widget.FrameLayout) rootView);
  }
}
