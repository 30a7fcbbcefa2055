/*
 * Wraps one row of the price_info_item layout: a name TextView, a price TextView and a divider
 * View under a LinearLayout root. inflate produces the row and passes it to bind, which resolves
 * the three ids in a fixed order. The holder is built only when every lookup succeeds. A missing
 * id ends in a NullPointerException naming that id, so a layout edit that drops or renames one of
 * them fails at bind time rather than at first use.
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

/** Holds the views of price_info_item.xml that have an id (written as the build tools generate it). */
public final class PriceInfoItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView itemNameView;

  @NonNull
  public final android.widget.TextView priceView;

  @NonNull
  public final android.view.View dividerView;

  /**
   * Each argument is a view that bind has already found, so none of the public fields can be null.
   */
  private PriceInfoItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView itemNameView, @NonNull android.widget.TextView priceView, @NonNull android.view.View dividerView) {
    this.rootView = rootView;
    this.itemNameView = itemNameView;
    this.priceView = priceView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so parent only supplies layout params. The optional
    // addView below does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.price_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_name_view;
      android.widget.TextView itemNameView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameView == null) {
        break missingId;
      }
      id = R.id.price_view;
      android.widget.TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.divider_view;
      android.view.View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // Reached only after all three lookups returned non-null. The cast needs the layout root to
      // be a LinearLayout.
      return new PriceInfoItemBinding((android.widget.LinearLayout) rootView, itemNameView, priceView, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
