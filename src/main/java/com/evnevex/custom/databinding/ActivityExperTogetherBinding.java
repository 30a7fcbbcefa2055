/*
 * Binds activity_exper_together: the toolbar and its title view, a RecyclerView, the bottom view
 * and a loading layout, all under a RelativeLayout root. inflate builds the layout unattached and
 * passes the root to bind. bind casts the root and constructs the binding, whose constructor fills
 * every field with a single findViewById on that root.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/activity_exper_together.xml. */
public final class ActivityExperTogetherBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.evnevex.custom.business.experience.widget.ExperToolbarTitle experTogetherToolbarTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView experTogetherRecyclerview;

  @NonNull
  public final com.evnevex.custom.business.experience.widget.ExperBottomView experTogetherBottomView;

  @NonNull
  public final android.widget.FrameLayout experTogetherLoadingLayout;

  /**
   * Private, so bind is the only way in; the five lookups run here, in the order written.
   */
  private ActivityExperTogetherBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.experTogetherToolbarTitle = rootView.findViewById(R.id.exper_together_toolbar_title);
    this.experTogetherRecyclerview = rootView.findViewById(R.id.exper_together_recyclerview);
    this.experTogetherBottomView = rootView.findViewById(R.id.exper_together_bottom_view);
    this.experTogetherLoadingLayout = rootView.findViewById(R.id.exper_together_loading_layout);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperTogetherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperTogetherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root; it is added
    // to the parent by hand when asked.
    View root = inflater.inflate(R.layout.activity_exper_together, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperTogetherBinding bind(@NonNull View rootView) {
    // The cast requires the layout's top element to be a RelativeLayout.
    return new ActivityExperTogetherBinding((android.widget.RelativeLayout) rootView);
  }
}
