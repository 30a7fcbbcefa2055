/*
 * Wraps the text_action_provider layout, whose root is itself a TextView, and exposes that view
 * twice: as the root returned by getRoot and as the textActionProvider field. No child lookup
 * happens, because bind only casts the given view.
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

/** Holds the views of text_action_provider.xml that have an id (written as the build tools generate it). */
public final class TextActionProviderBinding implements ViewBinding {
  @NonNull
  private final android.widget.TextView rootView;

  @NonNull
  public final android.widget.TextView textActionProvider;

  private TextActionProviderBinding(@NonNull android.widget.TextView rootView, @NonNull android.widget.TextView textActionProvider) {
    this.rootView = rootView;
    this.textActionProvider = textActionProvider;
  }

  @Override
  @NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextActionProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextActionProviderBinding bind(@NonNull View rootView) {
    {
      // The root is the view with the text_action_provider id, so the field is the same object as
      // rootView. Any root that is not a TextView fails here with ClassCastException, and nothing
      // else is checked.
      android.widget.TextView textActionProvider = (android.widget.TextView) rootView;
      return new TextActionProviderBinding((android.widget.TextView) rootView, textActionProvider);
    }
  }
}
