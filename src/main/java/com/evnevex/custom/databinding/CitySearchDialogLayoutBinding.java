/*
 * Binds city_search_dialog_layout, a LinearLayout root with sixteen required children: a Toolbar,
 * an EditText, several TextViews, Frame, Linear and Scroll containers, an ImageView, two
 * RecyclerViews and a CCList. inflate builds the tree and hands its root to bind. bind fetches the
 * children one by one in field order and aborts with a NullPointerException at the first missing
 * one; otherwise it calls the private constructor, so a returned binding holds sixteen non-null
 * views.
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

/** Holds the views of city_search_dialog_layout.xml that have an id (written as the build tools generate it). */
public final class CitySearchDialogLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the LinearLayout that bind cast the
   * root to.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar citySearchTitleBar;

  @NonNull
  public final android.widget.TextView searchTitleTv;

  @NonNull
  public final android.widget.EditText citySearchEdittext;

  @NonNull
  public final android.widget.FrameLayout citySearchDeleteRl;

  @NonNull
  public final android.widget.LinearLayout citySearchLocationRl;

  @NonNull
  public final android.widget.TextView citySearchLocationName;

  @NonNull
  public final android.widget.TextView citySearchLocationCountry;

  @NonNull
  public final android.widget.TextView citySearchLocation;

  @NonNull
  public final android.widget.ScrollView citySearchTuijianSv;

  @NonNull
  public final android.widget.LinearLayout citySearchHistoryRl;

  @NonNull
  public final android.widget.ImageView citySearchHistoryDelete;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView citySearchHistoryRv;

  @NonNull
  public final android.widget.LinearLayout citySearchHotLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView citySearchHotRv;

  /**
   * bind requires a CCList at city_search_list; a view of another type there fails at the
   * assignment with ClassCastException.
   */
  @NonNull
  public final com.garravex.mobile.widget.list.CCList citySearchList;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  /**
   * Takes the sixteen views in exactly the order bind resolves them and stores them without any
   * lookup of its own; because it is private, a binding can only be built through bind.
   */
  private CitySearchDialogLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar citySearchTitleBar, @NonNull android.widget.TextView searchTitleTv, @NonNull android.widget.EditText citySearchEdittext, @NonNull android.widget.FrameLayout citySearchDeleteRl, @NonNull android.widget.LinearLayout citySearchLocationRl, @NonNull android.widget.TextView citySearchLocationName, @NonNull android.widget.TextView citySearchLocationCountry, @NonNull android.widget.TextView citySearchLocation, @NonNull android.widget.ScrollView citySearchTuijianSv, @NonNull android.widget.LinearLayout citySearchHistoryRl, @NonNull android.widget.ImageView citySearchHistoryDelete, @NonNull androidx.recyclerview.widget.RecyclerView citySearchHistoryRv, @NonNull android.widget.LinearLayout citySearchHotLayout, @NonNull androidx.recyclerview.widget.RecyclerView citySearchHotRv, @NonNull com.garravex.mobile.widget.list.CCList citySearchList, @NonNull android.widget.FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.citySearchTitleBar = citySearchTitleBar;
    this.searchTitleTv = searchTitleTv;
    this.citySearchEdittext = citySearchEdittext;
    this.citySearchDeleteRl = citySearchDeleteRl;
    this.citySearchLocationRl = citySearchLocationRl;
    this.citySearchLocationName = citySearchLocationName;
    this.citySearchLocationCountry = citySearchLocationCountry;
    this.citySearchLocation = citySearchLocation;
    this.citySearchTuijianSv = citySearchTuijianSv;
    this.citySearchHistoryRl = citySearchHistoryRl;
    this.citySearchHistoryDelete = citySearchHistoryDelete;
    this.citySearchHistoryRv = citySearchHistoryRv;
    this.citySearchHotLayout = citySearchHotLayout;
    this.citySearchHotRv = citySearchHotRv;
    this.citySearchList = citySearchList;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitySearchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitySearchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the new root rather than the parent; attachment,
    // when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.city_search_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySearchDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and read only after a break, so the exception names the
    // first absent view; if both city_search_hot_rv and loading_layout are missing, only
    // city_search_hot_rv appears, because the search stops there.
    missingId: {
      id = R.id.city_search_title_bar;
      // Each result is checked before the next id is tried, so no later lookup runs once one
      // fails.
      androidx.appcompat.widget.Toolbar citySearchTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (citySearchTitleBar == null) {
        break missingId;
      }
      id = R.id.search_title_tv;
      android.widget.TextView searchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleTv == null) {
        break missingId;
      }
      id = R.id.city_search_edittext;
      android.widget.EditText citySearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (citySearchEdittext == null) {
        break missingId;
      }
      id = R.id.city_search_delete_rl;
      android.widget.FrameLayout citySearchDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (citySearchDeleteRl == null) {
        break missingId;
      }
      id = R.id.city_search_location_rl;
      android.widget.LinearLayout citySearchLocationRl = ViewBindings.findChildViewById(rootView, id);
      if (citySearchLocationRl == null) {
        break missingId;
      }
      id = R.id.city_search_location_name;
      android.widget.TextView citySearchLocationName = ViewBindings.findChildViewById(rootView, id);
      if (citySearchLocationName == null) {
        break missingId;
      }
      id = R.id.city_search_location_country;
      android.widget.TextView citySearchLocationCountry = ViewBindings.findChildViewById(rootView, id);
      if (citySearchLocationCountry == null) {
        break missingId;
      }
      id = R.id.city_search_location;
      android.widget.TextView citySearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (citySearchLocation == null) {
        break missingId;
      }
      id = R.id.city_search_tuijian_sv;
      // The view type is fixed by the variable each result is assigned to; the generic lookup does
      // no type check of its own, so a mismatch here surfaces as ClassCastException rather than
      // the missing-view error.
      android.widget.ScrollView citySearchTuijianSv = ViewBindings.findChildViewById(rootView, id);
      if (citySearchTuijianSv == null) {
        break missingId;
      }
      id = R.id.city_search_history_rl;
      android.widget.LinearLayout citySearchHistoryRl = ViewBindings.findChildViewById(rootView, id);
      if (citySearchHistoryRl == null) {
        break missingId;
      }
      id = R.id.city_search_history_delete;
      android.widget.ImageView citySearchHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (citySearchHistoryDelete == null) {
        break missingId;
      }
      id = R.id.city_search_history_rv;
      androidx.recyclerview.widget.RecyclerView citySearchHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (citySearchHistoryRv == null) {
        break missingId;
      }
      id = R.id.city_search_hot_layout;
      android.widget.LinearLayout citySearchHotLayout = ViewBindings.findChildViewById(rootView, id);
      if (citySearchHotLayout == null) {
        break missingId;
      }
      id = R.id.city_search_hot_rv;
      androidx.recyclerview.widget.RecyclerView citySearchHotRv = ViewBindings.findChildViewById(rootView, id);
      if (citySearchHotRv == null) {
        break missingId;
      }
      id = R.id.city_search_list;
      com.garravex.mobile.widget.list.CCList citySearchList = ViewBindings.findChildViewById(rootView, id);
      if (citySearchList == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      android.widget.FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // All sixteen references are known to be non-null at this point; the root cast to
      // LinearLayout comes last and throws ClassCastException for any other root type.
      return new CitySearchDialogLayoutBinding((android.widget.LinearLayout) rootView, citySearchTitleBar, searchTitleTv, citySearchEdittext, citySearchDeleteRl, citySearchLocationRl, citySearchLocationName, citySearchLocationCountry, citySearchLocation, citySearchTuijianSv, citySearchHistoryRl, citySearchHistoryDelete, citySearchHistoryRv, citySearchHotLayout, citySearchHotRv, citySearchList, loadingLayout);
    }
    // getResourceName turns the failing id into its full resource name for the message; the error
    // is raised as a NullPointerException, so callers that catch missing views must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
