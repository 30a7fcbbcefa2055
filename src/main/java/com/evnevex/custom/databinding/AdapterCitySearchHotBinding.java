/*
 * Wraps the inflated adapter_city_search_hot layout, a LinearLayout around one text view, and
 * exposes that text view as a final field. bind checks for this one child and throws a
 * NullPointerException naming its id if it is absent.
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

/** Holds the views of adapter_city_search_hot.xml that have an id (written as the build tools generate it). */
public final class AdapterCitySearchHotBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The only child kept; it must be a descendant of the root, because the root itself is not
   * searched.
   */
  @NonNull
  public final android.widget.TextView adapterCitySearchHotTv;

  private AdapterCitySearchHotBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView adapterCitySearchHotTv) {
    this.rootView = rootView;
    this.adapterCitySearchHotTv = adapterCitySearchHotTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCitySearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, and addView runs only when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static AdapterCitySearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_city_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the id reported on failure is always adapter_city_search_hot_tv.
   */
  @NonNull
  public static AdapterCitySearchHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adapter_city_search_hot_tv;
      android.widget.TextView adapterCitySearchHotTv = ViewBindings.findChildViewById(rootView, id);
      if (adapterCitySearchHotTv == null) {
        break missingId;
      }
      // Throws a ClassCastException if the root is not a LinearLayout.
      return new AdapterCitySearchHotBinding((android.widget.LinearLayout) rootView, adapterCitySearchHotTv);
    }
    // Resolves the id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
