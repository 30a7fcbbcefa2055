/*
 * Connects the dialog_city_search layout to typed view references. inflate turns the layout
 * resource into a view tree, adds it to a parent only on request, and hands the root to bind. bind
 * looks up eight views beneath the root by id, one at a time, and builds the binding only when
 * every one is found. Otherwise it throws with the resource name of the first id it could not
 * find. The finished object keeps the root and the eight views in final fields, so callers reach
 * them directly without searching the tree again.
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

/** Holds the views of dialog_city_search.xml that have an id (written as the build tools generate it). */
public final class DialogCitySearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.EditText citySearchEdittext;

  @NonNull
  public final android.widget.FrameLayout citySearchDeleteRl;

  @NonNull
  public final android.widget.LinearLayout citySearchTuijianRl;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView citySearchTuijianList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView citySearchResultList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView citySearchList;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null when it is stored.
   */
  private DialogCitySearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.EditText citySearchEdittext, @NonNull android.widget.FrameLayout citySearchDeleteRl, @NonNull android.widget.LinearLayout citySearchTuijianRl, @NonNull androidx.recyclerview.widget.RecyclerView citySearchTuijianList, @NonNull androidx.recyclerview.widget.RecyclerView citySearchResultList, @NonNull androidx.recyclerview.widget.RecyclerView citySearchList, @NonNull android.widget.FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.citySearchEdittext = citySearchEdittext;
    this.citySearchDeleteRl = citySearchDeleteRl;
    this.citySearchTuijianRl = citySearchTuijianRl;
    this.citySearchTuijianList = citySearchTuijianList;
    this.citySearchResultList = citySearchResultList;
    this.citySearchList = citySearchList;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Passing false
    // keeps the inflater from attaching, so the returned view is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_city_search, parent, false);
    // Attaching is done by hand here. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCitySearchBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup tried, so after a break it names the view that was
    // missing.
    int id;
    // Each lookup that returns null breaks out of this block, which skips the constructor call and
    // falls through to the throw below. Example: if the layout lacks city_search_delete_rl, the
    // first two lookups succeed, id is set to R.id.city_search_delete_rl, the third lookup returns
    // null, and control jumps past the return.
    missingId: {
      id = R.id.close_button;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      android.widget.ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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
      id = R.id.city_search_tuijian_rl;
      android.widget.LinearLayout citySearchTuijianRl = ViewBindings.findChildViewById(rootView, id);
      if (citySearchTuijianRl == null) {
        break missingId;
      }
      id = R.id.city_search_tuijian_list;
      androidx.recyclerview.widget.RecyclerView citySearchTuijianList = ViewBindings.findChildViewById(rootView, id);
      if (citySearchTuijianList == null) {
        break missingId;
      }
      id = R.id.city_search_result_list;
      androidx.recyclerview.widget.RecyclerView citySearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (citySearchResultList == null) {
        break missingId;
      }
      id = R.id.city_search_list;
      androidx.recyclerview.widget.RecyclerView citySearchList = ViewBindings.findChildViewById(rootView, id);
      if (citySearchList == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      android.widget.FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The cast comes after all lookups. A missing id is therefore reported before a root that is
      // not a LinearLayout can raise ClassCastException.
      return new DialogCitySearchBinding((android.widget.LinearLayout) rootView, closeButton, citySearchEdittext, citySearchDeleteRl, citySearchTuijianRl, citySearchTuijianList, citySearchResultList, citySearchList, loadingLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
