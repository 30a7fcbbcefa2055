/*
 * Wraps the search_history_item_layout layout, whose root is itself a TextView. bind passes that
 * one view to the constructor twice, so getRoot and textView21 return the same object. Setting
 * text through either of them changes the same view. inflate creates the view and calls bind.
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

/** Holds the views of search_history_item_layout.xml that have an id (written as the build tools generate it). */
public final class SearchHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.TextView rootView;

  @NonNull
  public final android.widget.TextView textView21;

  private SearchHistoryItemLayoutBinding(@NonNull android.widget.TextView rootView, @NonNull android.widget.TextView textView21) {
    this.rootView = rootView;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView needs it to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.search_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" before the
    // casts run, so a null argument never reaches the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SearchHistoryItemLayoutBinding((android.widget.TextView) rootView, (android.widget.TextView) rootView);
  }
}
