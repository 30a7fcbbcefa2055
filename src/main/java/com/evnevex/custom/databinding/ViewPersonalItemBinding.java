/*
 * Binds the view_personal_item layout, checking that both required children exist before building
 * the object. bind looks up the icon ImageView, then the title TextView, and leaves the labelled
 * block at the first miss; the constructor only stores what bind found. The inflate overloads
 * create the tree and end in bind.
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

/** Holds the views of view_personal_item.xml that have an id (written as the build tools generate it). */
public final class ViewPersonalItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView personalItemIconIv;

  @NonNull
  public final android.widget.TextView personalItemTitleTv;

  private ViewPersonalItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView personalItemIconIv, @NonNull android.widget.TextView personalItemTitleTv) {
    this.rootView = rootView;
    this.personalItemIconIv = personalItemIconIv;
    this.personalItemTitleTv = personalItemTitleTv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_personal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonalItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.personal_item_icon_iv;
      // findChildViewById looks among the descendants of rootView, not at rootView itself, and
      // returns null for no match.
      android.widget.ImageView personalItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (personalItemIconIv == null) {
        break missingId;
      }
      id = R.id.personal_item_title_tv;
      android.widget.TextView personalItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (personalItemTitleTv == null) {
        break missingId;
      }
      return new ViewPersonalItemBinding((android.widget.LinearLayout) rootView, personalItemIconIv, personalItemTitleTv);
    }
    // Example: if the icon is found but the title is not, id is R.id.personal_item_title_tv and
    // getResourceName returns its full name in package:type/entry form, which ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
