/*
 * Binds the fragment_collect tree, whose root is a LinearLayout, and exposes two TextViews and a
 * TabLayout from it. The inflate overloads create the tree and call bind. bind casts the root and
 * constructs the binding, which resolves the three fields once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.google.android.material.tabs.TabLayout;

/** Holds the views of layout/fragment_collect.xml. */
public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final TabLayout favTabLayout;

  @NonNull
  public final TextView homepageFavEmptyLayout;

  /**
   * The lookups cover the root's full subtree and run only here, so the fields are fixed when the
   * binding is created.
   */
  private FragmentCollectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.searchView = rootView.findViewById(R.id.search_view);
    this.favTabLayout = rootView.findViewById(R.id.fav_tab_layout);
    this.homepageFavEmptyLayout = rootView.findViewById(R.id.homepage_fav_empty_layout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the root matching layout params, and false makes the inflater return that root
    // rather than parent. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException when rootView is not a LinearLayout.
    return new FragmentCollectBinding((LinearLayout) rootView);
  }
}
