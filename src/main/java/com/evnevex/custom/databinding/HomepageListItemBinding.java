/*
 * Wraps the homepage list item layout, a LinearLayout root holding image views, a title, a
 * location line, a user avatar, further text views and a nested LinearLayout. bind casts the root,
 * and the private constructor looks each child up once with findViewById, with no presence check.
 * Instances come from inflate or from bind on an already inflated root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/homepage_list_item.xml. */
public final class HomepageListItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView homepageItemImg;

  @NonNull
  public final android.widget.ImageView imageView26;

  @NonNull
  public final android.widget.TextView homepageItemTitle;

  @NonNull
  public final android.widget.TextView textView31;

  @NonNull
  public final android.widget.TextView homepageItemLocation;

  @NonNull
  public final android.widget.LinearLayout group4;

  @NonNull
  public final android.widget.ImageView userAvatar;

  @NonNull
  public final android.widget.TextView textView82;

  @NonNull
  public final android.widget.ImageView imageView45;

  @NonNull
  public final android.widget.TextView textView83;

  /**
   * findViewById searches the root and all its descendants and returns null for an absent id. Any
   * of these fields can therefore be null when bound to a layout lacking that view, and no
   * exception is thrown here.
   */
  private HomepageListItemBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.homepageItemImg = rootView.findViewById(R.id.homepage_item_img);
    this.imageView26 = rootView.findViewById(R.id.image_view26);
    this.homepageItemTitle = rootView.findViewById(R.id.homepage_item_title);
    this.textView31 = rootView.findViewById(R.id.text_view31);
    this.homepageItemLocation = rootView.findViewById(R.id.homepage_item_location);
    this.group4 = rootView.findViewById(R.id.group4);
    this.userAvatar = rootView.findViewById(R.id.user_avatar);
    this.textView82 = rootView.findViewById(R.id.text_view82);
    this.imageView45 = rootView.findViewById(R.id.image_view45);
    this.textView83 = rootView.findViewById(R.id.text_view83);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only the explicit addView below attaches the root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast requires a LinearLayout root; any other type throws ClassCastException before any
   * lookup.
   */
  @NonNull
  public static HomepageListItemBinding bind(@NonNull View rootView) {
    return new HomepageListItemBinding((android.widget.LinearLayout) rootView);
  }
}
