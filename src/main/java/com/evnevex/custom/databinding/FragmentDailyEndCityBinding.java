/*
 * Binds the fragment_daily_end_city tree, whose root is a LinearLayout, and exposes nine views
 * found in it. These include a Toolbar, an EditText, two RecyclerViews and a FrameLayout. inflate
 * builds the tree and calls bind, which resolves every view before any binding exists. The private
 * constructor only stores what bind found. If any one of the nine ids is absent, bind throws
 * instead of returning a partly filled binding, so every field of a returned instance refers to a
 * view that was found.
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

/** Holds the views of fragment_daily_end_city.xml that have an id (written as the build tools generate it). */
public final class FragmentDailyEndCityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView searchEndTitleTv;

  @NonNull
  public final android.widget.EditText cityEndSearchEdittext;

  @NonNull
  public final android.widget.ImageView clearButton;

  @NonNull
  public final android.widget.TextView textView62;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dailyCityList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView cityEndSearchList;

  @NonNull
  public final android.widget.TextView searchTips;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  /**
   * Takes already resolved views, so construction does no lookups. The argument order must match
   * the field list, because bind passes the views positionally.
   */
  private FragmentDailyEndCityBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView searchEndTitleTv, @NonNull android.widget.EditText cityEndSearchEdittext, @NonNull android.widget.ImageView clearButton, @NonNull android.widget.TextView textView62, @NonNull androidx.recyclerview.widget.RecyclerView dailyCityList, @NonNull androidx.recyclerview.widget.RecyclerView cityEndSearchList, @NonNull android.widget.TextView searchTips, @NonNull android.widget.FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchEndTitleTv = searchEndTitleTv;
    this.cityEndSearchEdittext = cityEndSearchEdittext;
    this.clearButton = clearButton;
    this.textView62 = textView62;
    this.dailyCityList = dailyCityList;
    this.cityEndSearchList = cityEndSearchList;
    this.searchTips = searchTips;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyEndCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyEndCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent yields suitable layout params while false keeps the returned view as the
    // layout root. addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_daily_end_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyEndCityBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the id about to be searched. After a break, it still names
    // the view that was not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, and
    // reaching the return inside it means all nine views were present. For example, if the toolbar
    // is found but search_end_title_tv is not, the break leaves id equal to
    // R.id.search_end_title_tv. The error message then names that id.
    missingId: {
      id = R.id.toolbar;
      // ViewBindings.findChildViewById searches the views under rootView. It returns null when
      // none carries the id, which ends the search at the first absent view in this fixed order.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.search_end_title_tv;
      android.widget.TextView searchEndTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (searchEndTitleTv == null) {
        break missingId;
      }
      id = R.id.city_end_search_edittext;
      android.widget.EditText cityEndSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cityEndSearchEdittext == null) {
        break missingId;
      }
      id = R.id.clear_button;
      android.widget.ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.textView62;
      android.widget.TextView textView62 = ViewBindings.findChildViewById(rootView, id);
      if (textView62 == null) {
        break missingId;
      }
      id = R.id.daily_city_list;
      androidx.recyclerview.widget.RecyclerView dailyCityList = ViewBindings.findChildViewById(rootView, id);
      if (dailyCityList == null) {
        break missingId;
      }
      id = R.id.city_end_search_list;
      androidx.recyclerview.widget.RecyclerView cityEndSearchList = ViewBindings.findChildViewById(rootView, id);
      if (cityEndSearchList == null) {
        break missingId;
      }
      id = R.id.search_tips;
      android.widget.TextView searchTips = ViewBindings.findChildViewById(rootView, id);
      if (searchTips == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      android.widget.FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Reached only when all nine lookups succeeded. The cast requires the root to be a
      // LinearLayout and throws a ClassCastException otherwise.
      return new FragmentDailyEndCityBinding((android.widget.LinearLayout) rootView, toolbar, searchEndTitleTv, cityEndSearchEdittext, clearButton, textView62, dailyCityList, cityEndSearchList, searchTips, loadingLayout);
    }
    // getResourceName turns the numeric id into its full resource name, in the package:type/entry
    // form. This lets the exception name the missing view in readable terms rather than as an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
