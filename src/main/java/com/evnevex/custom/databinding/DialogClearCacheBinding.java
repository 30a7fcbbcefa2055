/*
 * Connects the dialog_clear_cache layout to three typed TextView references plus the root. inflate
 * builds the view tree, attaches it to a parent only on request, and passes it to bind. bind looks
 * up each view by id and throws with the name of the first missing id.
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

/** Holds the views of dialog_clear_cache.xml that have an id (written as the build tools generate it). */
public final class DialogClearCacheBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tv;

  @NonNull
  public final android.widget.TextView cancelView;

  @NonNull
  public final android.widget.TextView confirmView;

  /**
   * Reached only from bind, once tv, cancel_view and confirm_view have all been found.
   */
  private DialogClearCacheBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tv, @NonNull android.widget.TextView cancelView, @NonNull android.widget.TextView confirmView) {
    this.rootView = rootView;
    this.tv = tv;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_clear_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearCacheBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tv, cancel_view, confirm_view. The first null breaks out with id
    // still set to that view's id, so only that view is named in the exception.
    missingId: {
      id = R.id.tv;
      android.widget.TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }
      id = R.id.cancel_view;
      android.widget.TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }
      id = R.id.confirm_view;
      android.widget.TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      // The LinearLayout cast runs after the lookups, so a root of another type fails only when
      // all three views exist.
      return new DialogClearCacheBinding((android.widget.LinearLayout) rootView, tv, cancelView, confirmView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
