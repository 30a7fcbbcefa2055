/*
 * Binds the one list of the small banner fragment layout, whose root is a FrameLayout, and throws
 * when that list is not found. The inflate methods inflate the layout and route its root through
 * bind, which checks for the list before calling the private constructor.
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

/** Holds the views of fragment_small_banner.xml that have an id (written as the build tools generate it). */
public final class FragmentSmallBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList smallBannerList;

  private FragmentSmallBannerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.garravex.mobile.widget.list.CCList smallBannerList) {
    this.rootView = rootView;
    this.smallBannerList = smallBannerList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallBannerBinding bind(@NonNull View rootView) {
    // Records the id being sought so the failure path can report it.
    int id;
    // A break from this labelled block skips the return and lands on the throw below. That code
    // turns the id into its resource name, so the message names the missing view rather than a
    // bare number.
    missingId: {
      id = R.id.small_banner_list;
      com.garravex.mobile.widget.list.CCList smallBannerList = ViewBindings.findChildViewById(rootView, id);
      if (smallBannerList == null) {
        break missingId;
      }
      return new FragmentSmallBannerBinding((android.widget.FrameLayout) rootView, smallBannerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
