/*
 * Binds the clear button and history list of the search history fragment layout, which is rooted
 * in a LinearLayout, and refuses to build a binding when either is absent. bind looks each view up
 * under the root in turn and hands both to the private constructor. The inflate methods inflate
 * the layout and route its root through the same check.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evnevex.custom.R;

/** Holds the views of fragment_search_history.xml that have an id (written as the build tools generate it). */
public final class FragmentSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView clearButton;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchHistoryList;

  private FragmentSearchHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView clearButton, @NonNull com.garravex.mobile.widget.list.CCList searchHistoryList) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchHistoryList = searchHistoryList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHistoryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was not found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception
    // below. Lookups run in field order, so only the first missing view is reported; for example,
    // with both views absent the message names clear_button.
    missingId: {
      id = R.id.clear_button;
      android.widget.TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.search_history_list;
      com.garravex.mobile.widget.list.CCList searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }
      return new FragmentSearchHistoryBinding((android.widget.LinearLayout) rootView, clearButton, searchHistoryList);
    }
    // Turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
