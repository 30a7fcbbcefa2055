/*
 * Inflates or wraps the city_search_item_layout tree, whose root is a LinearLayout, and exposes
 * its two TextViews as final fields. Both inflate overloads end in bind. bind looks up each child
 * by id and stops at the first one that is absent. Only when both are found does it call the
 * private constructor, so an instance exists only if both views were found.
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

/** Holds the views of city_search_item_layout.xml that have an id (written as the build tools generate it). */
public final class CitySearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView citySearchItemLayoutTv;

  @NonNull
  public final android.widget.TextView citySearchItemLayoutCountry;

  private CitySearchItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView citySearchItemLayoutTv, @NonNull android.widget.TextView citySearchItemLayoutCountry) {
    this.rootView = rootView;
    this.citySearchItemLayoutTv = citySearchItemLayoutTv;
    this.citySearchItemLayoutCountry = citySearchItemLayoutCountry;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CitySearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CitySearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false, so parent only supplies layout params and
    // attaching is done by hand just below. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.city_search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CitySearchItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. A break therefore leaves id naming the
    // first view that was not found. The return inside this block is reached only after every
    // lookup has succeeded.
    missingId: {
      id = R.id.city_search_item_layout_tv;
      android.widget.TextView citySearchItemLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (citySearchItemLayoutTv == null) {
        break missingId;
      }
      id = R.id.city_search_item_layout_country;
      android.widget.TextView citySearchItemLayoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (citySearchItemLayoutCountry == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CitySearchItemLayoutBinding((android.widget.LinearLayout) rootView, citySearchItemLayoutTv, citySearchItemLayoutCountry);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
