/*
 * Gives typed access to the views of the search result head layout, which is rooted in a
 * LinearLayout and includes a RecyclerView and a nested LinearLayout. Callers go through an
 * inflate method, which inflates the layout and passes its root to bind, or call bind on an
 * existing root. The private constructor then resolves each field by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_search_result_head.xml. */
public final class FragmentSearchResultHeadBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout group6;

  @NonNull
  public final android.widget.TextView textView24;

  @NonNull
  public final android.widget.TextView textView99;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchResultHeaderGuide;

  @NonNull
  public final android.widget.LinearLayout recyclerView2;

  /**
   * Field names follow the ids as written, so recyclerView2 is declared as a LinearLayout, not a
   * RecyclerView. The view carrying each id must match the declared type, or the assignment throws
   * ClassCastException.
   */
  private FragmentSearchResultHeadBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.group6 = rootView.findViewById(R.id.group6);
    this.textView24 = rootView.findViewById(R.id.text_view24);
    this.textView99 = rootView.findViewById(R.id.text_view99);
    this.searchResultHeaderGuide = rootView.findViewById(R.id.search_result_header_guide);
    this.recyclerView2 = rootView.findViewById(R.id.recycler_view2);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return this layout's root for bind, while the parent
    // still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_search_result_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultHeadBinding bind(@NonNull View rootView) {
    return new FragmentSearchResultHeadBinding((android.widget.LinearLayout) rootView);
  }
}
