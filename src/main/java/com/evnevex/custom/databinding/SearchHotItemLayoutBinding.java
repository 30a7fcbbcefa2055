/*
 * Wraps the search_hot_item_layout layout: two TextViews under a LinearLayout root. inflate builds
 * the views and passes the root to bind, which finds textView23 and then textView22. The holder is
 * constructed only if both exist. Otherwise bind throws a NullPointerException naming the first
 * missing id, so a returned holder never has a null field.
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

/** Holds the views of search_hot_item_layout.xml that have an id (written as the build tools generate it). */
public final class SearchHotItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView textView23;

  @NonNull
  public final android.widget.TextView textView22;

  private SearchHotItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView textView23, @NonNull android.widget.TextView textView22) {
    this.rootView = rootView;
    this.textView23 = textView23;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only provides layout params. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_hot_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotItemLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If textView23 is found but textView22 is not, the break
    // leaves id equal to R.id.textView22, and the message ends with that resource name.
    int id;
    missingId: {
      id = R.id.textView23;
      android.widget.TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }
      id = R.id.textView22;
      android.widget.TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }
      return new SearchHotItemLayoutBinding((android.widget.LinearLayout) rootView, textView23, textView22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
