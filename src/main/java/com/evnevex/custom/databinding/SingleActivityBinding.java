/*
 * Holds the views of the single_activity layout under a FrameLayout root. These are an
 * AppBarLayout, an ImageView, a spacer View, a Toolbar, a TransferExplainView and four
 * FrameLayouts. inflate builds the hierarchy and calls bind, whose constructor looks up each of
 * the nine ids with findViewById from the root. Nothing is checked, so an id dropped from the
 * layout leaves its field null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/single_activity.xml. */
public final class SingleActivityBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout singleAppbar;

  @NonNull
  public final android.widget.ImageView singleDesplayIv;

  @NonNull
  public final android.view.View singleDesplaySpaceView;

  @NonNull
  public final android.widget.FrameLayout singleScrimLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar singleToolbar;

  @NonNull
  public final android.widget.FrameLayout singleFragmentContainer;

  @NonNull
  public final com.evnevex.custom.business.order.ltinerary.widget.TransferExplainView singleServiceView;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.FrameLayout baseLoadingLayout;

  /**
   * findViewById searches the root and its whole subtree, so these views can sit at any depth. The
   * nine lookups do not depend on one another's order.
   */
  private SingleActivityBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
    this.singleAppbar = rootView.findViewById(R.id.single_appbar);
    this.singleDesplayIv = rootView.findViewById(R.id.single_desplay_iv);
    this.singleDesplaySpaceView = rootView.findViewById(R.id.single_desplay_space_view);
    this.singleScrimLayout = rootView.findViewById(R.id.single_scrim_layout);
    this.singleToolbar = rootView.findViewById(R.id.single_toolbar);
    this.singleFragmentContainer = rootView.findViewById(R.id.single_fragment_container);
    this.singleServiceView = rootView.findViewById(R.id.single_service_view);
    this.container = rootView.findViewById(R.id.container);
    this.baseLoadingLayout = rootView.findViewById(R.id.base_loading_layout);
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.single_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleActivityBinding bind(@NonNull View rootView) {
    // The cast requires a FrameLayout root and throws ClassCastException otherwise.
    return new SingleActivityBinding((android.widget.FrameLayout) rootView);
  }
}
