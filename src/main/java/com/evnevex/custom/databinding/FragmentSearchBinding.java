/*
 * Gives typed access to the views of the search fragment layout, whose root is a ConstraintLayout.
 * These are a search bar with back, text-field and clear controls, a scroll view, and three
 * FrameLayout containers. The inflate methods inflate the layout and pass its root to bind, which
 * wraps it, and the private constructor resolves every field once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_search.xml. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.ImageView toolbarBack;

  @NonNull
  public final android.widget.EditText searchEdittext;

  @NonNull
  public final android.widget.TextView toolbarClear;

  @NonNull
  public final android.widget.ScrollView searchSuggScrollview;

  @NonNull
  public final android.widget.FrameLayout historyContainer;

  @NonNull
  public final android.widget.FrameLayout hotContainer;

  @NonNull
  public final android.widget.FrameLayout resultContainer;

  /**
   * Each field comes from findViewById on the root, which checks the root and every descendant.
   * The lookups do not depend on one another.
   */
  private FragmentSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
    this.searchBar = rootView.findViewById(R.id.search_bar);
    this.toolbarBack = rootView.findViewById(R.id.toolbar_back);
    this.searchEdittext = rootView.findViewById(R.id.search_edittext);
    this.toolbarClear = rootView.findViewById(R.id.toolbar_clear);
    this.searchSuggScrollview = rootView.findViewById(R.id.search_sugg_scrollview);
    this.historyContainer = rootView.findViewById(R.id.historyContainer);
    this.hotContainer = rootView.findViewById(R.id.hotContainer);
    this.resultContainer = rootView.findViewById(R.id.resultContainer);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that inflate returns the ConstraintLayout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Requires the ConstraintLayout root of this layout; any other view type fails the cast with
    // ClassCastException.
    return new FragmentSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
