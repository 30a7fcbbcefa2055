/*
 * Keeps the chat screen's toolbar, CountryLocalTimeView, GroupChatAvatarView and empty-state
 * TextView from a FrameLayout root. inflate builds nim_chat and routes the root through bind into
 * the constructor, where the four lookups run once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.business.im.widget.CountryLocalTimeView;
import com.evnevex.custom.business.im.widget.GroupChatAvatarView;

/** Holds the views of layout/nim_chat.xml. */
public final class NimChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar chatToolbar;

  @NonNull
  public final CountryLocalTimeView nationalFlagView;

  @NonNull
  public final GroupChatAvatarView chatOrderView;

  @NonNull
  public final TextView imEmptyview;

  /**
   * findViewById returns null for an id that no descendant carries, so a field here is null when
   * its id is absent from the layout.
   */
  private NimChatBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.chatToolbar = rootView.findViewById(R.id.chat_toolbar);
    this.nationalFlagView = rootView.findViewById(R.id.national_flag_view);
    this.chatOrderView = rootView.findViewById(R.id.chat_order_view);
    this.imEmptyview = rootView.findViewById(R.id.im_emptyview);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NimChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NimChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view explicitly gives one code path
    // for both cases; when attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.nim_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NimChatBinding bind(@NonNull View rootView) {
    // Only a FrameLayout root is accepted; the cast throws ClassCastException for any other type.
    return new NimChatBinding((FrameLayout) rootView);
  }
}
