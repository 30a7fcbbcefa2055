/*
 * Binds a LinearLayout-rooted screen with a toolbar state view, a Toolbar, a title text, a
 * CCCommonTabLayout, a ViewPager, an empty-state LinearLayout and a TextView named textView38.
 * Every child is found by id once in the constructor, which only bind calls, and both inflate
 * overloads end in bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/poi_collect.xml. */
public final class PoiCollectBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View toolbarStateView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView poiCollectTitle;

  @NonNull
  public final com.garravex.mobile.uikit.tab.CCCommonTabLayout poiCollectTablayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager poiCollectViewpager;

  @NonNull
  public final android.widget.LinearLayout poiCollectEmpty;

  @NonNull
  public final android.widget.TextView textView38;

  /**
   * Each field keeps the view found here. The tab layout and the view pager are only stored as
   * separate fields, so any link between them is made by the code that uses this binding.
   */
  private PoiCollectBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbarStateView = rootView.findViewById(R.id.toolbar_state_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.poiCollectTitle = rootView.findViewById(R.id.poi_collect_title);
    this.poiCollectTablayout = rootView.findViewById(R.id.poi_collect_tablayout);
    this.poiCollectViewpager = rootView.findViewById(R.id.poi_collect_viewpager);
    this.poiCollectEmpty = rootView.findViewById(R.id.poi_collect_empty);
    this.textView38 = rootView.findViewById(R.id.text_view38);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, since attachToRoot is false. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.poi_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiCollectBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless rootView is a LinearLayout.
    return new PoiCollectBinding((android.widget.LinearLayout) rootView);
  }
}
