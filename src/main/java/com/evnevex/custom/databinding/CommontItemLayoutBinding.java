/*
 * Wraps the commont_item_layout tree, a LinearLayout root holding a nested LinearLayout, a
 * RadioButton and a TextView. inflate builds the tree from the layout resource and passes it to
 * bind. bind casts the root and lets the constructor find the three views by id.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/commont_item_layout.xml. */
public final class CommontItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout itemLayout;

  @NonNull
  public final android.widget.RadioButton radioButton;

  @NonNull
  public final android.widget.TextView textView58;

  private CommontItemLayoutBinding(@NonNull android.widget.LinearLayout rootView) {
    // The three lookups run once, at construction, over the root and all of its descendants.
    // findViewById returns null for an id that is not present, and each field keeps whatever was
    // returned.
    this.rootView = rootView;
    this.itemLayout = rootView.findViewById(R.id.item_layout);
    this.radioButton = rootView.findViewById(R.id.radio_button);
    this.textView58 = rootView.findViewById(R.id.text_view58);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommontItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommontItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; parent still supplies layout params,
    // and addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.commont_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommontItemLayoutBinding bind(@NonNull View rootView) {
    // No id is checked in bind. The only failure here is a ClassCastException when rootView is not
    // a LinearLayout.
    return new CommontItemLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
