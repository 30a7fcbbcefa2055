/*
 * Builds a typed holder for the price_info_dialog layout: a close ImageView, a total-price
 * TextView and a RecyclerView list under a LinearLayout root. inflate creates the views and hands
 * the root to bind. bind looks up each required id in a fixed order and constructs the holder only
 * when all three are found. Otherwise it fails at once with the resource name of the first id that
 * was missing.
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

/** Holds the views of price_info_dialog.xml that have an id (written as the build tools generate it). */
public final class PriceInfoDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView closeView;

  @NonNull
  public final android.widget.TextView totalPriceView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView priceInfoList;

  /**
   * Receives views that bind has already checked against null, so the fields never hold null.
   */
  private PriceInfoDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView closeView, @NonNull android.widget.TextView totalPriceView, @NonNull androidx.recyclerview.widget.RecyclerView priceInfoList) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.totalPriceView = totalPriceView;
    this.priceInfoList = priceInfoList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params. addView then
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.price_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceInfoDialogBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // failed. For example, if close_view and total_price_view resolve but price_info_list does
    // not, the message ends with the resource name of price_info_list.
    int id;
    missingId: {
      id = R.id.close_view;
      android.widget.ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.total_price_view;
      android.widget.TextView totalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceView == null) {
        break missingId;
      }
      id = R.id.price_info_list;
      androidx.recyclerview.widget.RecyclerView priceInfoList = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoList == null) {
        break missingId;
      }
      return new PriceInfoDialogBinding((android.widget.LinearLayout) rootView, closeView, totalPriceView, priceInfoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
