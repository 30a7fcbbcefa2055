/*
 * Binds the loading layout, whose ConstraintLayout root also has an id and therefore appears
 * twice, as rootView and as loadingDialogRoot. bind checks the six child views one by one, stops
 * at the first missing one, and reports its resource name in a NullPointerException. It builds the
 * binding only when all six are present. The inflate overloads inflate R.layout.loading and hand
 * the result to bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

/**
 * Holds the views of loading: the ConstraintLayout root (loading_dialog_root), the progress bar
 * and the error image, texts, button and group.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button6;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView38;

  /**
   * This is the same object as rootView, because bind assigns the cast root to it rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout loadingDialogRoot;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  private LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull Button button6,
      @NonNull Group group, @NonNull ImageView imageView38,
      @NonNull ConstraintLayout loadingDialogRoot, @NonNull ProgressBar progressBar2,
      @NonNull TextView textView35, @NonNull TextView textView36) {
    this.rootView = rootView;
    this.button6 = button6;
    this.group = group;
    this.imageView38 = imageView38;
    this.loadingDialogRoot = loadingDialogRoot;
    this.progressBar2 = progressBar2;
    this.textView35 = textView35;
    this.textView36 = textView36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the labelled block, it names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      // The root is not searched for. findChildViewById skips the view it is given and looks only
      // among its children, so the root's own id would not be found that way; the cast root is
      // used instead.
      ConstraintLayout loadingDialogRoot = (ConstraintLayout) rootView;

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      // rootView and loadingDialogRoot receive the same reference here, so code that reads either
      // field gets the one ConstraintLayout.
      return new LoadingBinding((ConstraintLayout) rootView, button6, group, imageView38,
          loadingDialogRoot, progressBar2, textView35, textView36);
    }
    // For example, if button6, group and imageView38 resolve but progressBar2 does not, id is
    // R.id.progressBar2 here, and the message is "Missing required view with ID: " followed by
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
