/*
 * Binds the web container FrameLayout of the web view fragment layout, whose root is also a
 * FrameLayout, and throws when the container is missing. The inflate methods inflate the layout
 * and pass its root to bind, which looks the container up under the root before calling the
 * private constructor.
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

/** Holds the views of fragment_web_view.xml that have an id (written as the build tools generate it). */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout webContainer;

  private FragmentWebViewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout webContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Carries the id being sought into the failure path after the block.
    int id;
    missingId: {
      id = R.id.web_container;
      android.widget.FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out of the labelled block and skips construction, so the code after
      // it throws NullPointerException naming the resource.
      if (webContainer == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentWebViewBinding((android.widget.FrameLayout) rootView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
