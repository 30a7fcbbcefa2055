/*
 * Wraps one inflated copy of view_group_chat_avatar, exposing three avatar image views and a title
 * text view. inflate builds the tree and hands it to bind. bind casts the root to LinearLayout and
 * constructs the binding, which resolves each child by id once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/view_group_chat_avatar.xml. */
public final class ViewGroupChatAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatAvatarIv1;

  @NonNull
  public final ImageView chatAvatarIv2;

  @NonNull
  public final ImageView chatAvatarIv3;

  @NonNull
  public final TextView chatTitleTv;

  /**
   * Lookups run once here, so later use of the fields costs no further searches of the tree.
   */
  private ViewGroupChatAvatarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.chatAvatarIv1 = rootView.findViewById(R.id.chat_avatar_iv1);
    this.chatAvatarIv2 = rootView.findViewById(R.id.chat_avatar_iv2);
    this.chatAvatarIv3 = rootView.findViewById(R.id.chat_avatar_iv3);
    this.chatTitleTv = rootView.findViewById(R.id.chat_title_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupChatAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupChatAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it only on the branch
    // below.
    View root = inflater.inflate(R.layout.view_group_chat_avatar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupChatAvatarBinding bind(@NonNull View rootView) {
    // A root of any type other than LinearLayout makes this cast throw ClassCastException.
    return new ViewGroupChatAvatarBinding((LinearLayout) rootView);
  }
}
