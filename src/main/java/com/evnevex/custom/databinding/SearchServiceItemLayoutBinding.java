/*
 * Holds the one TextView of the search_service_item_layout layout, looked up with findViewById in
 * the constructor from a FrameLayout root. Both inflate overloads end in bind, which casts the
 * root and constructs the holder without checking. A missing text_view26 id therefore leaves the
 * field null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/search_service_item_layout.xml. */
public final class SearchServiceItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView textView26;

  private SearchServiceItemLayoutBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.textView26 = rootView.findViewById(R.id.text_view26);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchServiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchServiceItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. When attachToParent is true, addView requires it
    // to be non-null.
    View root = inflater.inflate(R.layout.search_service_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchServiceItemLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a FrameLayout.
    return new SearchServiceItemLayoutBinding((android.widget.FrameLayout) rootView);
  }
}
