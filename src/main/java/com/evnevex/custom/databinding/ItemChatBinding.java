/*
 * Wraps an inflated chat-item RelativeLayout and keeps its six child views in final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which casts the
 * root and passes it to the private constructor, where every lookup happens exactly once.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;

/** Holds the views of layout/item_chat.xml. */
public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView letterItemAvatar;

  @NonNull
  public final TextView letterItemUsername;

  @NonNull
  public final TextView letterItemCityLocation;

  @NonNull
  public final TextView letterItemMessage;

  @NonNull
  public final TextView letterItemTime;

  @NonNull
  public final TextView letterUnreadMsgCount;

  /**
   * Each field comes from findViewById on the root, which searches all descendants and returns
   * null when none carries that id; nothing here checks the result, so a layout without one of
   * these ids leaves the matching field null.
   */
  private ItemChatBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.letterItemAvatar = rootView.findViewById(R.id.letter_item_avatar);
    this.letterItemUsername = rootView.findViewById(R.id.letter_item_username);
    this.letterItemCityLocation = rootView.findViewById(R.id.letter_item_city_location);
    this.letterItemMessage = rootView.findViewById(R.id.letter_item_message);
    this.letterItemTime = rootView.findViewById(R.id.letter_item_time);
    this.letterUnreadMsgCount = rootView.findViewById(R.id.letter_unread_msg_count);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, but a non-null parent still lets
    // it turn the root's layout attributes into layout params; attaching happens below only when
    // asked.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    // The cast means bind accepts only a RelativeLayout root; any other view type throws
    // ClassCastException before a binding exists.
    return new ItemChatBinding((RelativeLayout) rootView);
  }
}
