/*
 * Binds a LinearLayout root with a single required FrameLayout child, root_layout, and throws if
 * that child is absent.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

/**
 * Holds the views of activity_main: the tab pages' container above the bottom tab bar fragment.
 * The layout is activity_main_tabs: the legacy home's MainActivity holds the name activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container found by bind under the root; it is never null in a built instance.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // With one required view there is no labeled block: id is set once and is already the failing
    // id if the lookup returns null.
    int id = R.id.root_layout;
    FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
    if (rootLayout != null) {
      // The cast runs after the lookup succeeds, so a non-LinearLayout root that does contain
      // root_layout throws ClassCastException here.
      return new ActivityMainBinding((LinearLayout) rootView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
