/*
 * Binds a bottom tab item whose RelativeLayout root holds an ImageView, a ComposeView and a
 * TextView. Only the three-argument inflate exists here, so every caller chooses a parent. inflate
 * inflates the layout, optionally attaches it, and passes the root to bind, which requires all
 * three children before it builds the binding.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

/**
 * Holds the views of bottom_tab_item_layout: the tab's icon, its title and the red-point badge.
 */
public final class BottomTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ComposeView readPoint;

  @NonNull
  public final TextView textView;

  private BottomTabItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ComposeView readPoint, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.readPoint = readPoint;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_tab_item_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabItemLayoutBinding bind(@NonNull View rootView) {
    // Nested null checks do the work of a labeled block: id is reassigned before each lookup, so
    // when any check fails, control falls out of the nest with id naming that view; a missing
    // readPoint, for example, puts its resource name in the message.
    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.readPoint;
      ComposeView readPoint = ViewBindings.findChildViewById(rootView, id);
      if (readPoint != null) {
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
          return new BottomTabItemLayoutBinding((RelativeLayout) rootView, imageView, readPoint, textView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
