/*
 * Binds the three TextViews of a country row and checks each one while binding. bind looks up the
 * ids in a fixed order and either builds the binding with all three views or throws at the first
 * one that is absent. The inflate overloads inflate item_country, attach it only on request, and
 * then delegate to bind.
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

/** Holds the views of item_country.xml that have an id (written as the build tools generate it). */
public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView letterView;

  @NonNull
  public final android.widget.TextView nameView;

  @NonNull
  public final android.widget.TextView codeView;

  /**
   * Receives views that bind has already found and null-checked, so the constructor does no
   * lookups of its own.
   */
  private ItemCountryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView letterView, @NonNull android.widget.TextView nameView, @NonNull android.widget.TextView codeView) {
    this.rootView = rootView;
    this.letterView = letterView;
    this.nameView = nameView;
    this.codeView = codeView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if letter_view is found but name_view is not, the break leaves id at
    // R.id.name_view, and that is the id reported.
    int id;
    missingId: {
      id = R.id.letter_view;
      android.widget.TextView letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }
      id = R.id.name_view;
      android.widget.TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.code_view;
      android.widget.TextView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }
      return new ItemCountryBinding((android.widget.LinearLayout) rootView, letterView, nameView, codeView);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message names the missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
