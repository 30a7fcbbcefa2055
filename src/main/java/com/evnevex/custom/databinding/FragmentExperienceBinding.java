/*
 * Binds the fragment_experience tree, whose root is a RelativeLayout, and exposes five views from
 * it. These are a RecyclerView, a Toolbar, and the ExperToolbarTitle, ExperBottomView and
 * ExperTipsView widgets. inflate creates the tree and calls bind, which casts the root and runs
 * the constructor. The constructor looks up each field once by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/fragment_experience.xml. */
public final class FragmentExperienceBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView experienceRecyclerview;

  @NonNull
  public final androidx.appcompat.widget.Toolbar experienceToolbar;

  @NonNull
  public final com.evnevex.custom.business.experience.widget.ExperToolbarTitle experienceToolbarTitle;

  @NonNull
  public final com.evnevex.custom.business.experience.widget.ExperBottomView experienceBottomView;

  @NonNull
  public final com.evnevex.custom.business.experience.widget.ExperTipsView experienceTipsView;

  /**
   * The five lookups search the RelativeLayout's subtree only at construction. The fields are
   * declared with the custom widget types, so each view found under that id must be of the
   * matching class.
   */
  private FragmentExperienceBinding(@NonNull android.widget.RelativeLayout rootView) {
    this.rootView = rootView;
    this.experienceRecyclerview = rootView.findViewById(R.id.experience_recyclerview);
    this.experienceToolbar = rootView.findViewById(R.id.experience_toolbar);
    this.experienceToolbarTitle = rootView.findViewById(R.id.experience_toolbar_title);
    this.experienceBottomView = rootView.findViewById(R.id.experience_bottom_view);
    this.experienceTipsView = rootView.findViewById(R.id.experience_tips_view);
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it, while false keeps the returned
    // view as the RelativeLayout root. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperienceBinding bind(@NonNull View rootView) {
    // The cast throws a ClassCastException when rootView is not a RelativeLayout.
    return new FragmentExperienceBinding((android.widget.RelativeLayout) rootView);
  }
}
