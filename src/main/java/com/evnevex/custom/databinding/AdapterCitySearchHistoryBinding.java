/*
 * Wraps the inflated adapter_city_search_history layout, a LinearLayout holding a city text view
 * and a country text view, and exposes both as final fields. A row can be inflated through the
 * inflate overloads, or an existing root can be rebound with bind. Either way, bind checks both
 * children in order and throws a NullPointerException naming the first missing id.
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

/** Holds the views of adapter_city_search_history.xml that have an id (written as the build tools generate it). */
public final class AdapterCitySearchHistoryBinding implements ViewBinding {
  /**
   * The LinearLayout row root, returned by getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView adapterCitySearchHistoryCity;

  /**
   * Looked up after the city text view, so a tree lacking both reports the city id.
   */
  @NonNull
  public final android.widget.TextView adapterCitySearchHistoryCountry;

  private AdapterCitySearchHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView adapterCitySearchHistoryCity, @NonNull android.widget.TextView adapterCitySearchHistoryCountry) {
    this.rootView = rootView;
    this.adapterCitySearchHistoryCity = adapterCitySearchHistoryCity;
    this.adapterCitySearchHistoryCountry = adapterCitySearchHistoryCountry;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row the parent's layout params while
   * leaving it detached. With true, addView attaches the row, and the parent must then be
   * non-null.
   */
  @NonNull
  public static AdapterCitySearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_city_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCitySearchHistoryBinding bind(@NonNull View rootView) {
    // Remembers the id under lookup so the thrown message can name it.
    int id;
    missingId: {
      id = R.id.adapter_city_search_history_city;
      android.widget.TextView adapterCitySearchHistoryCity = ViewBindings.findChildViewById(rootView, id);
      if (adapterCitySearchHistoryCity == null) {
        break missingId;
      }
      id = R.id.adapter_city_search_history_country;
      android.widget.TextView adapterCitySearchHistoryCountry = ViewBindings.findChildViewById(rootView, id);
      if (adapterCitySearchHistoryCountry == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, throwing a ClassCastException for any other type.
      return new AdapterCitySearchHistoryBinding((android.widget.LinearLayout) rootView, adapterCitySearchHistoryCity, adapterCitySearchHistoryCountry);
    }
    // Maps the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
