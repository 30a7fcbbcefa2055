/*
 * Gives typed, final references to four views of the dialog_service_promise layout under a
 * LinearLayout root: a close image, the fourth item's title and description texts, and a confirm
 * button. Both inflate overloads build the view tree and hand it to bind. bind looks up every
 * required view before calling the private constructor. So any instance it returns holds all four
 * views, and none of its fields is null.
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

/** Holds the views of dialog_service_promise.xml that have an id (written as the build tools generate it). */
public final class DialogServicePromiseBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView servicePromiseCloseBtn;

  @NonNull
  public final android.widget.TextView servicePromiseItemTitleTv4;

  @NonNull
  public final android.widget.TextView servicePromiseItemDescTv4;

  @NonNull
  public final android.widget.Button servicePromiseConfirmBtn;

  private DialogServicePromiseBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView servicePromiseCloseBtn, @NonNull android.widget.TextView servicePromiseItemTitleTv4, @NonNull android.widget.TextView servicePromiseItemDescTv4, @NonNull android.widget.Button servicePromiseConfirmBtn) {
    this.rootView = rootView;
    this.servicePromiseCloseBtn = servicePromiseCloseBtn;
    this.servicePromiseItemTitleTv4 = servicePromiseItemTitleTv4;
    this.servicePromiseItemDescTv4 = servicePromiseItemDescTv4;
    this.servicePromiseConfirmBtn = servicePromiseConfirmBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServicePromiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no layout params from a container for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServicePromiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built for the root, and attaching happens
    // in the next step instead. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_service_promise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServicePromiseBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Lookups run in declaration order, and the first null leaves the labeled block. For example,
    // if the title text is absent, id stays at service_promise_item_title_tv4, the description and
    // confirm lookups never run, and control drops to the throw below.
    missingId: {
      id = R.id.service_promise_close_btn;
      android.widget.ImageView servicePromiseCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (servicePromiseCloseBtn == null) {
        break missingId;
      }
      id = R.id.service_promise_item_title_tv4;
      android.widget.TextView servicePromiseItemTitleTv4 = ViewBindings.findChildViewById(rootView, id);
      if (servicePromiseItemTitleTv4 == null) {
        break missingId;
      }
      id = R.id.service_promise_item_desc_tv4;
      android.widget.TextView servicePromiseItemDescTv4 = ViewBindings.findChildViewById(rootView, id);
      if (servicePromiseItemDescTv4 == null) {
        break missingId;
      }
      id = R.id.service_promise_confirm_btn;
      android.widget.Button servicePromiseConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (servicePromiseConfirmBtn == null) {
        break missingId;
      }
      // The cast to LinearLayout comes only after all four lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new DialogServicePromiseBinding((android.widget.LinearLayout) rootView, servicePromiseCloseBtn, servicePromiseItemTitleTv4, servicePromiseItemDescTv4, servicePromiseConfirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
