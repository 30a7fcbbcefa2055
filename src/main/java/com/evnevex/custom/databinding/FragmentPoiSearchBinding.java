/*
 * Gives typed access to the fourteen views of the POI search fragment layout, whose root is a
 * FrameLayout. The inflate methods inflate the layout and pass its root to bind, while bind alone
 * wraps a root the caller already has. Either way, the private constructor resolves every field by
 * id exactly once. Callers can then wire the text field, lists and toolbar without further
 * lookups, and because the fields are final they stay tied to the views found at that moment.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/fragment_poi_search.xml. */
public final class FragmentPoiSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View tollbarMarginView;

  @NonNull
  public final TextView searchTitleTv;

  @NonNull
  public final EditText poiSearchEdittext;

  @NonNull
  public final RelativeLayout poiSearchDeleteRl;

  @NonNull
  public final TextView poiSearchCollect;

  @NonNull
  public final TextView poiSearchTopTips;

  @NonNull
  public final NestedScrollView poiSearchScrollView;

  @NonNull
  public final RelativeLayout poiSearchHistoryRl;

  @NonNull
  public final ImageView poiSearchHistoryDelete;

  @NonNull
  public final CCList poiSearchHistory;

  @NonNull
  public final RelativeLayout poiSearchHotRl;

  @NonNull
  public final CCList poiSearchHot;

  @NonNull
  public final CCList poiSearchList;

  /**
   * Every field comes from findViewById on the root, which searches the root and its whole
   * subtree, so a view may sit at any depth of the layout.
   */
  private FragmentPoiSearchBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tollbarMarginView = rootView.findViewById(R.id.tollbar_margin_view);
    this.searchTitleTv = rootView.findViewById(R.id.search_title_tv);
    this.poiSearchEdittext = rootView.findViewById(R.id.poi_search_edittext);
    this.poiSearchDeleteRl = rootView.findViewById(R.id.poi_search_delete_rl);
    this.poiSearchCollect = rootView.findViewById(R.id.poi_search_collect);
    this.poiSearchTopTips = rootView.findViewById(R.id.poi_search_top_tips);
    this.poiSearchScrollView = rootView.findViewById(R.id.poi_search_scroll_view);
    this.poiSearchHistoryRl = rootView.findViewById(R.id.poi_search_history_rl);
    this.poiSearchHistoryDelete = rootView.findViewById(R.id.poi_search_history_delete);
    this.poiSearchHistory = rootView.findViewById(R.id.poi_search_history);
    this.poiSearchHotRl = rootView.findViewById(R.id.poi_search_hot_rl);
    this.poiSearchHot = rootView.findViewById(R.id.poi_search_hot);
    this.poiSearchList = rootView.findViewById(R.id.poi_search_list);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false for attaching, the root's XML layout parameters are not
    // applied, and the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the check below so that inflate returns the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_poi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiSearchBinding bind(@NonNull View rootView) {
    // Requires the FrameLayout root of this layout; any other view type fails the cast with
    // ClassCastException.
    return new FragmentPoiSearchBinding((FrameLayout) rootView);
  }
}
