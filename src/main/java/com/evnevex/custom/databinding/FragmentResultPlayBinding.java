/*
 * Gives typed access to the single list of the play search result fragment layout, which is rooted
 * in a FrameLayout. An inflate method inflates the layout and forwards its root to bind, or a
 * caller passes an existing root to bind directly. The private constructor then resolves the list
 * by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_result_play.xml. */
public final class FragmentResultPlayBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchResultPlayList;

  private FragmentResultPlayBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.searchResultPlayList = rootView.findViewById(R.id.search_result_play_list);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as this layout's root, which bind needs, while
    // the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_result_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultPlayBinding bind(@NonNull View rootView) {
    // Any root that is not a FrameLayout makes the cast throw ClassCastException.
    return new FragmentResultPlayBinding((android.widget.FrameLayout) rootView);
  }
}
