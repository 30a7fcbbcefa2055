/*
 * Binds the view_goods_item layout and checks that an image and four text views are present before
 * any binding object is made. inflate builds the tree and calls bind. bind looks up each required
 * child in turn and passes all of them to the private constructor. If any one is missing, bind
 * reports it by name instead of returning a partial object.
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

/** Holds the views of view_goods_item.xml that have an id (written as the build tools generate it). */
public final class ViewGoodsItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView goodsItemImageIv;

  @NonNull
  public final android.widget.TextView goodsItemTitleTv;

  @NonNull
  public final android.widget.TextView goodsItemSubtitleTv;

  @NonNull
  public final android.widget.TextView goodsItemLocationTv;

  @NonNull
  public final android.widget.TextView goodsItemAddressTv;

  /**
   * Receives views that bind has already found and checked for null, so the constructor does no
   * lookups of its own.
   */
  private ViewGoodsItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView goodsItemImageIv, @NonNull android.widget.TextView goodsItemTitleTv, @NonNull android.widget.TextView goodsItemSubtitleTv, @NonNull android.widget.TextView goodsItemLocationTv, @NonNull android.widget.TextView goodsItemAddressTv) {
    this.rootView = rootView;
    this.goodsItemImageIv = goodsItemImageIv;
    this.goodsItemTitleTv = goodsItemTitleTv;
    this.goodsItemSubtitleTv = goodsItemSubtitleTv;
    this.goodsItemLocationTv = goodsItemLocationTv;
    this.goodsItemAddressTv = goodsItemAddressTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied until it is added to a parent elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; attachment happens on the next lines,
    // so addView runs at most once.
    View root = inflater.inflate(R.layout.view_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGoodsItemBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break it names the first child that was not
    // found.
    int id;
    // Each lookup writes its id before searching and breaks out of the block on null. Reaching the
    // end of the block means all five children were found. For example, if the title view is
    // missing, id still holds R.id.goods_item_title_tv when control leaves the block, and the
    // lookups for the subtitle, location and address views are skipped.
    missingId: {
      id = R.id.goods_item_image_iv;
      android.widget.ImageView goodsItemImageIv = ViewBindings.findChildViewById(rootView, id);
      if (goodsItemImageIv == null) {
        break missingId;
      }
      id = R.id.goods_item_title_tv;
      android.widget.TextView goodsItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsItemTitleTv == null) {
        break missingId;
      }
      id = R.id.goods_item_subtitle_tv;
      android.widget.TextView goodsItemSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsItemSubtitleTv == null) {
        break missingId;
      }
      id = R.id.goods_item_location_tv;
      android.widget.TextView goodsItemLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsItemLocationTv == null) {
        break missingId;
      }
      id = R.id.goods_item_address_tv;
      android.widget.TextView goodsItemAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (goodsItemAddressTv == null) {
        break missingId;
      }
      // Reached only when all five lookups returned non-null; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewGoodsItemBinding((android.widget.LinearLayout) rootView, goodsItemImageIv, goodsItemTitleTv, goodsItemSubtitleTv, goodsItemLocationTv, goodsItemAddressTv);
    }
    // Turns the failing id into its full resource name (package, type and entry) so the error
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a layout missing any required child can never yield a
    // binding object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
