/*
 * Binds the fragment_home_mes tree, whose root is a FrameLayout, and exposes a LinearLayout and a
 * TextView from it. inflate builds the tree and calls bind. bind looks up both required views in
 * order and constructs the binding only when both exist. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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

/** Holds the views of fragment_home_mes.xml that have an id (written as the build tools generate it). */
public final class FragmentHomeMesBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout messageLayout;

  @NonNull
  public final android.widget.TextView textView42;

  private FragmentHomeMesBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout messageLayout, @NonNull android.widget.TextView textView42) {
    this.rootView = rootView;
    this.messageLayout = messageLayout;
    this.textView42 = textView42;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false returns the inflated root itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_mes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMesBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the two lookups, so after a break it names the view that was
    // missing.
    int id;
    // The lookups run in a fixed order, and the first absent view breaks out. For example, with
    // message_layout present and textView42 absent, id ends as R.id.textView42 and the message
    // names it. If both are absent, only message_layout is reported, because the search stops at
    // the first failure.
    missingId: {
      id = R.id.message_layout;
      android.widget.LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }
      id = R.id.textView42;
      android.widget.TextView textView42 = ViewBindings.findChildViewById(rootView, id);
      if (textView42 == null) {
        break missingId;
      }
      // Reached only after both views were found. The cast throws a ClassCastException unless the
      // root is a FrameLayout.
      return new FragmentHomeMesBinding((android.widget.FrameLayout) rootView, messageLayout, textView42);
    }
    // The int id is resolved to its full resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
