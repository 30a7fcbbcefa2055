/*
 * Binds the five text views of the tab bar fragment layout, which is rooted in a LinearLayout, and
 * refuses to build a binding when any of them is absent. bind looks the views up under the root
 * one by one, in field order, and passes all five to the private constructor. The inflate methods
 * inflate the layout and send its root through the same check, so every route to an instance
 * verifies the full set.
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

/** Holds the views of fragment_tab.xml that have an id (written as the build tools generate it). */
public final class FragmentTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tabHome;

  @NonNull
  public final android.widget.TextView tabCollect;

  @NonNull
  public final android.widget.TextView tabMessage;

  @NonNull
  public final android.widget.TextView tabMessageUnread;

  @NonNull
  public final android.widget.TextView tabMine;

  private FragmentTabBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tabHome, @NonNull android.widget.TextView tabCollect, @NonNull android.widget.TextView tabMessage, @NonNull android.widget.TextView tabMessageUnread, @NonNull android.widget.TextView tabMine) {
    this.rootView = rootView;
    this.tabHome = tabHome;
    this.tabCollect = tabCollect;
    this.tabMessage = tabMessage;
    this.tabMessageUnread = tabMessageUnread;
    this.tabMine = tabMine;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBinding bind(@NonNull View rootView) {
    // Holds whichever id is currently being checked; after a break it names the view that failed.
    int id;
    // Each null lookup breaks out of this block before later lookups run, so only the first
    // missing view is reported. For example, with tab_home and tab_collect present but tab_message
    // missing, id is R.id.tab_message at the break, and the message names that resource.
    missingId: {
      id = R.id.tab_home;
      android.widget.TextView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }
      id = R.id.tab_collect;
      android.widget.TextView tabCollect = ViewBindings.findChildViewById(rootView, id);
      if (tabCollect == null) {
        break missingId;
      }
      id = R.id.tab_message;
      android.widget.TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }
      id = R.id.tab_message_unread;
      android.widget.TextView tabMessageUnread = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageUnread == null) {
        break missingId;
      }
      id = R.id.tab_mine;
      android.widget.TextView tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }
      // Reached only when all five lookups succeeded.
      return new FragmentTabBinding((android.widget.LinearLayout) rootView, tabHome, tabCollect, tabMessage, tabMessageUnread, tabMine);
    }
    // Converts the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
