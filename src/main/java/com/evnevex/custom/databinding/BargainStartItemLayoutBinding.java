/*
 * Binds thirteen id-bearing children of bargain_start_item_layout, whose root must be a
 * LinearLayout: nine TextViews, two LinearLayouts and two Buttons. inflate creates the tree and
 * delegates to bind. bind fetches the children in a fixed order and stops at the first absent one
 * with a NullPointerException; otherwise it builds the binding through the private constructor, so
 * a returned binding never holds a null view.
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

/** Holds the views of bargain_start_item_layout.xml that have an id (written as the build tools generate it). */
public final class BargainStartItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as the LinearLayout the layout was inflated into; bind's cast happens
   * before construction, so a root of another type fails before this field is ever set.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView textView47;

  @NonNull
  public final android.widget.TextView textView69;

  @NonNull
  public final android.widget.TextView copyView;

  @NonNull
  public final android.widget.TextView textView71;

  @NonNull
  public final android.widget.LinearLayout group2;

  @NonNull
  public final android.widget.TextView textView72;

  @NonNull
  public final android.widget.LinearLayout group3;

  @NonNull
  public final android.widget.TextView textView73;

  @NonNull
  public final android.widget.TextView textView68;

  @NonNull
  public final android.widget.TextView textView76;

  @NonNull
  public final android.widget.TextView textView77;

  @NonNull
  public final android.widget.Button button19;

  @NonNull
  public final android.widget.Button button17;

  /**
   * Only stores references, since bind has already checked each argument. The parameter order must
   * match the call in bind one for one, because neighbouring parameters share a type and a swapped
   * pair would still compile.
   */
  private BargainStartItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView textView47, @NonNull android.widget.TextView textView69, @NonNull android.widget.TextView copyView, @NonNull android.widget.TextView textView71, @NonNull android.widget.LinearLayout group2, @NonNull android.widget.TextView textView72, @NonNull android.widget.LinearLayout group3, @NonNull android.widget.TextView textView73, @NonNull android.widget.TextView textView68, @NonNull android.widget.TextView textView76, @NonNull android.widget.TextView textView77, @NonNull android.widget.Button button19, @NonNull android.widget.Button button17) {
    this.rootView = rootView;
    this.textView47 = textView47;
    this.textView69 = textView69;
    this.copyView = copyView;
    this.textView71 = textView71;
    this.group2 = group2;
    this.textView72 = textView72;
    this.group3 = group3;
    this.textView73 = textView73;
    this.textView68 = textView68;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.button19 = button19;
    this.button17 = button17;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BargainStartItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BargainStartItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root rather than the
    // parent, so bind always casts this layout's own LinearLayout; addView then attaches it by
    // hand when asked.
    View root = inflater.inflate(R.layout.bargain_start_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BargainStartItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before the search, so on a break the exception reports exactly the view
    // that failed; with both textView71 and button17 absent, the message names textView71 because
    // it is tried first.
    missingId: {
      id = R.id.textView47;
      android.widget.TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }
      id = R.id.textView69;
      android.widget.TextView textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }
      id = R.id.copyView;
      android.widget.TextView copyView = ViewBindings.findChildViewById(rootView, id);
      if (copyView == null) {
        break missingId;
      }
      id = R.id.textView71;
      android.widget.TextView textView71 = ViewBindings.findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }
      id = R.id.group2;
      // group2 and group3 are typed LinearLayout here; if the layout gives those ids another view
      // type, the assignment from the generic lookup throws ClassCastException rather than the
      // missing-view error.
      android.widget.LinearLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }
      id = R.id.textView72;
      android.widget.TextView textView72 = ViewBindings.findChildViewById(rootView, id);
      if (textView72 == null) {
        break missingId;
      }
      id = R.id.group3;
      android.widget.LinearLayout group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }
      id = R.id.textView73;
      android.widget.TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }
      id = R.id.textView68;
      android.widget.TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }
      id = R.id.textView76;
      android.widget.TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }
      id = R.id.textView77;
      android.widget.TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }
      id = R.id.button19;
      android.widget.Button button19 = ViewBindings.findChildViewById(rootView, id);
      if (button19 == null) {
        break missingId;
      }
      id = R.id.button17;
      android.widget.Button button17 = ViewBindings.findChildViewById(rootView, id);
      if (button17 == null) {
        break missingId;
      }
      // The root is cast only after every child is found, so a wrong root type is reported only
      // when all children are present.
      return new BargainStartItemLayoutBinding((android.widget.LinearLayout) rootView, textView47, textView69, copyView, textView71, group2, textView72, group3, textView73, textView68, textView76, textView77, button19, button17);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
