/*
 * Binds the two id-carrying TextViews of a LinearLayout-rooted layout and checks that each one
 * exists before the binding is built. bind looks the ids up in order, and the first lookup that
 * comes back null stops the search. That id's resource name then goes into a NullPointerException,
 * so a layout that lacks an expected view fails when it is bound, not later at first use.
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

/** Holds the views of partin_item_view.xml that have an id (written as the build tools generate it). */
public final class PartinItemViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView textView78;

  @NonNull
  public final android.widget.TextView partinRewardView;

  /**
   * Takes views that bind has already found and checked, so the constructor does no lookups.
   */
  private PartinItemViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView textView78, @NonNull android.widget.TextView partinRewardView) {
    this.rootView = rootView;
    this.textView78 = textView78;
    this.partinRewardView = partinRewardView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartinItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartinItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partin_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartinItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path. id is
    // reassigned before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.textView78;
      android.widget.TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
        break missingId;
      }
      id = R.id.partinRewardView;
      android.widget.TextView partinRewardView = ViewBindings.findChildViewById(rootView, id);
      if (partinRewardView == null) {
        break missingId;
      }
      // This line is reached only when both lookups returned non-null. The root cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new PartinItemViewBinding((android.widget.LinearLayout) rootView, textView78, partinRewardView);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // For example, a layout missing only partinRewardView passes the textView78 check, breaks with
    // id set to R.id.partinRewardView, and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
