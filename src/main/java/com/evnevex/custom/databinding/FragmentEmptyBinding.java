/*
 * Binds the fragment_empty tree, whose root is a LinearLayout, and exposes the one Button it
 * requires. inflate creates the tree and calls bind. bind checks that the button exists before
 * constructing the binding, and throws a NullPointerException naming the id if it does not.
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

/** Holds the views of fragment_empty.xml that have an id (written as the build tools generate it). */
public final class FragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button serviceButton;

  private FragmentEmptyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button serviceButton) {
    this.rootView = rootView;
    this.serviceButton = serviceButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false returns the inflated root itself. Attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // id records the view being searched, so that after a break it identifies which one was
    // missing.
    int id;
    // The only exit from this block without a return is the break on a missing button. Falling out
    // of the block therefore always means the lookup failed.
    missingId: {
      id = R.id.service_button;
      android.widget.Button serviceButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceButton == null) {
        break missingId;
      }
      // The cast throws a ClassCastException if the root is not a LinearLayout.
      return new FragmentEmptyBinding((android.widget.LinearLayout) rootView, serviceButton);
    }
    // The numeric id is turned into its full resource name so that the exception message reads as
    // an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
