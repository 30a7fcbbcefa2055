/*
 * Binds the views of the private_policy_dialog layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout, attaches it to a parent
 * if asked, and passes the root to bind. bind finds five children by id and hands them to the
 * private constructor. A view that is already inflated can go straight to bind. The fields are
 * final and set once, so an instance stays tied to the view tree it was built from.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnevex.custom.R;

public final class PrivatePolicyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView privatePolicyBottomArgee;

  @NonNull
  public final LinearLayout privatePolicyBottomLayout;

  @NonNull
  public final TextView privatePolicyBottomNotArgee;

  @NonNull
  public final TextView privatePolicyContent;

  @NonNull
  public final TextView privatePolicyTitle;

  private PrivatePolicyDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView privatePolicyBottomArgee, @NonNull LinearLayout privatePolicyBottomLayout,
      @NonNull TextView privatePolicyBottomNotArgee, @NonNull TextView privatePolicyContent,
      @NonNull TextView privatePolicyTitle) {
    this.rootView = rootView;
    this.privatePolicyBottomArgee = privatePolicyBottomArgee;
    this.privatePolicyBottomLayout = privatePolicyBottomLayout;
    this.privatePolicyBottomNotArgee = privatePolicyBottomNotArgee;
    this.privatePolicyContent = privatePolicyContent;
    this.privatePolicyTitle = privatePolicyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivatePolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivatePolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root itself (the third argument is false). The parent only
    // shapes the root's layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.private_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivatePolicyDialogBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that was being looked up, so it names the first child
    // that was not found.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this labeled block. For
    // example, if the four earlier views exist but the title does not, id is private_policy_title
    // when the exception is built.
    missingId: {
      id = R.id.private_policy_bottom_argee;
      TextView privatePolicyBottomArgee = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicyBottomArgee == null) {
        break missingId;
      }

      id = R.id.private_policy_bottom_layout;
      LinearLayout privatePolicyBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicyBottomLayout == null) {
        break missingId;
      }

      id = R.id.private_policy_bottom_not_argee;
      TextView privatePolicyBottomNotArgee = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicyBottomNotArgee == null) {
        break missingId;
      }

      id = R.id.private_policy_content;
      TextView privatePolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicyContent == null) {
        break missingId;
      }

      id = R.id.private_policy_title;
      TextView privatePolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicyTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PrivatePolicyDialogBinding((FrameLayout) rootView, privatePolicyBottomArgee,
          privatePolicyBottomLayout, privatePolicyBottomNotArgee, privatePolicyContent,
          privatePolicyTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
