/*
 * Wraps a RelativeLayout-rooted detail layout with a recycler view, a spacer view, a toolbar, a
 * bottom view and a loading frame. bind casts the root, and the constructor resolves the five
 * fields with findViewById. The binding is therefore built even when an id is missing, with that
 * field null.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_poa_detail.xml. */
public final class ActivityPoaDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView poaDetailRecyclerview;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final android.view.View poaDetailSpaceView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.poa.widget.PoaDetailBottomView poaDetailBottomView;

  @NonNull
  public final android.widget.FrameLayout poaDetailLoadingLayout;

  /**
   * Called only from bind, after the root has already been cast to RelativeLayout.
   */
  private ActivityPoaDetailBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.poaDetailRecyclerview = rootView.findViewById(R.id.poa_detail_recyclerview);
    this.poaDetailSpaceView = rootView.findViewById(R.id.poa_detail_space_view);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.poaDetailBottomView = rootView.findViewById(R.id.poa_detail_bottom_view);
    this.poaDetailLoadingLayout = rootView.findViewById(R.id.poa_detail_loading_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated view rather than the parent is why attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.activity_poa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoaDetailBinding bind(@NonNull View rootView) {
    return new ActivityPoaDetailBinding((android.widget.RelativeLayout) rootView);
  }
}
