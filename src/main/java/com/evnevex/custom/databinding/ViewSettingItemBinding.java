/*
 * Binds a setting row whose three children, a title text, a flag text and an arrow image, must all
 * exist. bind looks each one up and throws, naming that id's resource, at the first one that is
 * absent. It calls the constructor only after all three are found, so an instance always holds
 * non-null children.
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

/** Holds the views of view_setting_item.xml that have an id (written as the build tools generate it). */
public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView itemSettingTitleTv;

  @NonNull
  public final android.widget.TextView itemSettingFlagTv;

  @NonNull
  public final android.widget.ImageView itemSettingArrowIv;

  /**
   * Takes the already checked views instead of finding them, so construction itself cannot fail.
   */
  private ViewSettingItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView itemSettingTitleTv, @NonNull android.widget.TextView itemSettingFlagTv, @NonNull android.widget.ImageView itemSettingArrowIv) {
    this.rootView = rootView;
    this.itemSettingTitleTv = itemSettingTitleTv;
    this.itemSettingFlagTv = itemSettingFlagTv;
    this.itemSettingArrowIv = itemSettingArrowIv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.item_setting_title_tv;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and returns null when nothing matches.
      android.widget.TextView itemSettingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingTitleTv == null) {
        break missingId;
      }
      id = R.id.item_setting_flag_tv;
      android.widget.TextView itemSettingFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingFlagTv == null) {
        break missingId;
      }
      id = R.id.item_setting_arrow_iv;
      android.widget.ImageView itemSettingArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingArrowIv == null) {
        break missingId;
      }
      return new ViewSettingItemBinding((android.widget.LinearLayout) rootView, itemSettingTitleTv, itemSettingFlagTv, itemSettingArrowIv);
    }
    // For example, if only the flag text is missing, id is R.id.item_setting_flag_tv here, and the
    // message ends with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
