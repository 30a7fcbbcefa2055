/*
 * Inflates or wraps the city_tuijian_item_layout tree, whose root is a LinearLayout, and exposes a
 * nested LinearLayout, a plain View and a TextView. inflate builds the tree and hands it to bind.
 * bind checks the three ids in field order and only then calls the private constructor, so a built
 * instance never holds a view that was not found.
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

/** Holds the views of city_tuijian_item_layout.xml that have an id (written as the build tools generate it). */
public final class CityTuijianItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout tuijianListItemLayout;

  @NonNull
  public final android.view.View tuijianListItemV;

  @NonNull
  public final android.widget.TextView tuijianListItemTv;

  private CityTuijianItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout tuijianListItemLayout, @NonNull android.view.View tuijianListItemV, @NonNull android.widget.TextView tuijianListItemTv) {
    this.rootView = rootView;
    this.tuijianListItemLayout = tuijianListItemLayout;
    this.tuijianListItemV = tuijianListItemV;
    this.tuijianListItemTv = tuijianListItemTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityTuijianItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityTuijianItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; parent only shapes layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.city_tuijian_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityTuijianItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. Suppose tuijian_list_item_layout and tuijian_list_item_v are
    // found but tuijian_list_item_tv is not: id still holds R.id.tuijian_list_item_tv when control
    // leaves the block, and that is the name reported.
    missingId: {
      id = R.id.tuijian_list_item_layout;
      android.widget.LinearLayout tuijianListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuijianListItemLayout == null) {
        break missingId;
      }
      id = R.id.tuijian_list_item_v;
      // findChildViewById is generic, so the local variable's declared type fixes what the result
      // is cast to. Any view type satisfies a plain View here.
      android.view.View tuijianListItemV = ViewBindings.findChildViewById(rootView, id);
      if (tuijianListItemV == null) {
        break missingId;
      }
      id = R.id.tuijian_list_item_tv;
      android.widget.TextView tuijianListItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tuijianListItemTv == null) {
        break missingId;
      }
      return new CityTuijianItemLayoutBinding((android.widget.LinearLayout) rootView, tuijianListItemLayout, tuijianListItemV, tuijianListItemTv);
    }
    // The missing view is reported by throwing a NullPointerException that carries its resource
    // name, not by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
