/*
 * Holds typed references to the root ConstraintLayout and the RecyclerView of the
 * fragment_bottom_tab layout. Both inflate overloads build the view tree and pass it to bind,
 * which finds the list and returns the holder. bind can also be called on a tree that was inflated
 * elsewhere.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class FragmentBottomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bottomTabList;

  private FragmentBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bottomTabList) {
    this.rootView = rootView;
    this.bottomTabList = bottomTabList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. If attachToParent
    // asks for an attach, the next line does it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_tab_list;
      RecyclerView bottomTabList = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentBottomTabBinding((ConstraintLayout) rootView, bottomTabList);
    }
    // getResourceName turns the numeric id into its name, so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
