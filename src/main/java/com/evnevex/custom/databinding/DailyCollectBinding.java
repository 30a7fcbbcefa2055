/*
 * Wraps the daily_collect layout, a FrameLayout root holding a CCList result list, a
 * ConstraintLayout named searchEmpty and a TextView. inflate builds the tree and passes it to
 * bind, which casts the root and hands it to the constructor. The constructor is where all three
 * views are looked up by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/daily_collect.xml. */
public final class DailyCollectBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchResultPlayList;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout searchEmpty;

  @NonNull
  public final android.widget.TextView textView67;

  private DailyCollectBinding(@NonNull android.widget.FrameLayout rootView) {
    // Lookups search the root and its descendants through findViewById. An id with no matching
    // view leaves that field null, and nothing here rejects it.
    this.rootView = rootView;
    this.searchResultPlayList = rootView.findViewById(R.id.search_result_play_list);
    this.searchEmpty = rootView.findViewById(R.id.search_empty);
    this.textView67 = rootView.findViewById(R.id.text_view67);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, parent must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.daily_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyCollectBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new DailyCollectBinding((android.widget.FrameLayout) rootView);
  }
}
