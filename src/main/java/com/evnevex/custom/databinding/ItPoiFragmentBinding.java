/*
 * Wraps the POI search fragment layout, a FrameLayout root holding a toolbar, a title, a search
 * EditText with a go button, a tab layout and a NoScrollViewPager for results. It also holds a
 * CCList, a button and a content FrameLayout. bind casts the root, and the constructor finds each
 * child once with findViewById without checking that it exists.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/it_poi_fragment.xml. */
public final class ItPoiFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView searchTitleTv;

  @NonNull
  public final android.widget.EditText poiSearchEdittext;

  @NonNull
  public final android.widget.TextView poiSearchGo;

  @NonNull
  public final com.garravex.mobile.uikit.tab.CCCommonTabLayout tabLayout;

  @NonNull
  public final com.evnevex.custom.core.widget.list.NoScrollViewPager searchResultViewpager;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList poiSearchList;

  @NonNull
  public final android.widget.Button button13;

  @NonNull
  public final android.widget.FrameLayout content;

  /**
   * A missing id leaves the matching field null instead of throwing. findViewById also checks the
   * root itself, so an id carried by the root would resolve to the root.
   */
  private ItPoiFragmentBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.searchTitleTv = rootView.findViewById(R.id.search_title_tv);
    this.poiSearchEdittext = rootView.findViewById(R.id.poi_search_edittext);
    this.poiSearchGo = rootView.findViewById(R.id.poi_search_go);
    this.tabLayout = rootView.findViewById(R.id.tab_layout);
    this.searchResultViewpager = rootView.findViewById(R.id.search_result_viewpager);
    this.poiSearchList = rootView.findViewById(R.id.poi_search_list);
    this.button13 = rootView.findViewById(R.id.button13);
    this.content = rootView.findViewById(R.id.content);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItPoiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItPoiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the root's layout parameters; the explicit
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.it_poi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static ItPoiFragmentBinding bind(@NonNull View rootView) {
    return new ItPoiFragmentBinding((android.widget.FrameLayout) rootView);
  }
}
