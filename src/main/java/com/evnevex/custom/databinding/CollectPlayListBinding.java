/*
 * Wraps the collect_play_list layout, whose root is itself a CCList, and exposes a CCList found by
 * the fav_listview id. bind only casts the root and calls the constructor, which does the single
 * id lookup.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/collect_play_list.xml. */
public final class CollectPlayListBinding implements ViewBinding {
  @NonNull
  private final CCList rootView;

  @NonNull
  public final CCList favListview;

  private CollectPlayListBinding(@NonNull CCList rootView) {
    this.rootView = rootView;
    // View.findViewById checks the root itself before its descendants, so when the root carries
    // fav_listview this field is the same object as rootView. findViewById returns null when no
    // view has the id, and that value is stored as returned.
    this.favListview = rootView.findViewById(R.id.fav_listview);
  }

  @Override
  @NonNull
  public CCList getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectPlayListBinding bind(@NonNull View rootView) {
    // The cast is the only check done here; a root that is not a CCList throws ClassCastException.
    return new CollectPlayListBinding((CCList) rootView);
  }
}
