/*
 * Binds the fragment_exper tree, whose root is a FrameLayout, and exposes the CCList it requires.
 * inflate builds the tree and calls bind. bind checks for the list first and constructs the
 * binding only once it is found. Otherwise bind throws a NullPointerException that names the
 * missing id, so a returned binding never holds a null list.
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

/** Holds the views of fragment_exper.xml that have an id (written as the build tools generate it). */
public final class FragmentExperBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList homeExperienceList;

  private FragmentExperBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.garravex.mobile.widget.list.CCList homeExperienceList) {
    this.rootView = rootView;
    this.homeExperienceList = homeExperienceList;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument gives the root layout params without attaching it, and the FrameLayout
    // itself is what bind receives. Attaching on request requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExperBinding bind(@NonNull View rootView) {
    // id holds the id currently being searched, which lets the error path name it after a break.
    int id;
    // A missing home_experience_list breaks out of this block to the throw below. Finding it
    // returns from inside the block.
    missingId: {
      id = R.id.home_experience_list;
      com.garravex.mobile.widget.list.CCList homeExperienceList = ViewBindings.findChildViewById(rootView, id);
      if (homeExperienceList == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root and throws a ClassCastException for any other type.
      return new FragmentExperBinding((android.widget.FrameLayout) rootView, homeExperienceList);
    }
    // getResourceName converts the int id into its full resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
