/*
 * Binds the one list of the search hot fragment layout, which is rooted in a LinearLayout, and
 * fails fast when that list is absent. The inflate methods inflate the layout and send its root to
 * bind, which looks the list up under the root before calling the private constructor.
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

/** Holds the views of fragment_search_hot.xml that have an id (written as the build tools generate it). */
public final class FragmentSearchHotBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchHotList;

  private FragmentSearchHotBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.garravex.mobile.widget.list.CCList searchHotList) {
    this.rootView = rootView;
    this.searchHotList = searchHotList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchHotBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the error path can name it.
    int id;
    missingId: {
      id = R.id.search_hot_list;
      com.garravex.mobile.widget.list.CCList searchHotList = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the labelled block and skips construction; the code after it then
      // throws NullPointerException naming the id by its resource name.
      if (searchHotList == null) {
        break missingId;
      }
      return new FragmentSearchHotBinding((android.widget.LinearLayout) rootView, searchHotList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
