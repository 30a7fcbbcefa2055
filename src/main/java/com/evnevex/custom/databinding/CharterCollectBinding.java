/*
 * Wraps charter_collect, whose root must be a ConstraintLayout, and exposes a LinearLayout, three
 * TextViews, a constraint Group and a FrameLayout. bind casts the root, and the constructor fills
 * each field with one findViewById call, so the binding is complete as soon as inflate or bind
 * returns.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/charter_collect.xml. */
public final class CharterCollectBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.LinearLayout charterCollectTabs;

  @NonNull
  public final android.widget.TextView textView47;

  @NonNull
  public final android.widget.TextView textView68;

  @NonNull
  public final android.widget.TextView textView69;

  @NonNull
  public final androidx.constraintlayout.widget.Group group2;

  @NonNull
  public final android.widget.FrameLayout collectFrame;

  private CharterCollectBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
    // None of these results is checked; findViewById gives null for an id the inflated layout
    // lacks, and that null is stored as it is.
    this.charterCollectTabs = rootView.findViewById(R.id.charter_collect_tabs);
    this.textView47 = rootView.findViewById(R.id.text_view47);
    this.textView68 = rootView.findViewById(R.id.text_view68);
    this.textView69 = rootView.findViewById(R.id.text_view69);
    // group2 is a ConstraintLayout Group, which sets the visibility of the views it references
    // rather than holding them as children.
    this.group2 = rootView.findViewById(R.id.group2);
    this.collectFrame = rootView.findViewById(R.id.collectFrame);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharterCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharterCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.charter_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharterCollectBinding bind(@NonNull View rootView) {
    return new CharterCollectBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
  }
}
