/*
 * Inflates or wraps the dialog_choose_country tree, a RelativeLayout root with a Toolbar and
 * title, a search bar holding an EditText and a clear ImageView, two CCList lists, a SideBar and a
 * letter hint TextView. Both inflate overloads end in bind. bind looks up all nine views by id in
 * field order and aborts with a NullPointerException naming the first one that is missing. Only a
 * complete set reaches the private constructor, so every public field of a built instance refers
 * to a found view.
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

/** Holds the views of dialog_choose_country.xml that have an id (written as the build tools generate it). */
public final class DialogChooseCountryBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.widget.LinearLayout searchBar;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView clearButton;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList listView;

  @NonNull
  public final com.garravex.mobile.widget.list.CCList searchListView;

  @NonNull
  public final com.evnevex.custom.core.widget.SideBar sideBar;

  @NonNull
  public final android.widget.TextView letterHint;

  private DialogChooseCountryBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView titleView, @NonNull android.widget.LinearLayout searchBar, @NonNull android.widget.EditText etSearch, @NonNull android.widget.ImageView clearButton, @NonNull com.garravex.mobile.widget.list.CCList listView, @NonNull com.garravex.mobile.widget.list.CCList searchListView, @NonNull com.evnevex.custom.core.widget.SideBar sideBar, @NonNull android.widget.TextView letterHint) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.searchBar = searchBar;
    this.etSearch = etSearch;
    this.clearButton = clearButton;
    this.listView = listView;
    this.searchListView = searchListView;
    this.sideBar = sideBar;
    this.letterHint = letterHint;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. Attaching is done
    // by the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being sought, and a null result breaks straight to
    // the throw below with that id still set. For example, if toolbar, title_view and search_bar
    // are found but et_search is not, id holds R.id.et_search and the remaining five ids are never
    // searched.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.title_view;
      android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.search_bar;
      android.widget.LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      id = R.id.et_search;
      android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.clear_button;
      android.widget.ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.list_view;
      // listView and searchListView share the CCList type and differ only by id. The type check
      // cannot tell them apart, so each field depends on its id matching the right list in the
      // layout.
      com.garravex.mobile.widget.list.CCList listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.search_list_view;
      com.garravex.mobile.widget.list.CCList searchListView = ViewBindings.findChildViewById(rootView, id);
      if (searchListView == null) {
        break missingId;
      }
      id = R.id.side_bar;
      // The generic lookup casts to the local's type at this assignment. A view with side_bar as
      // its id that is not a SideBar throws ClassCastException here instead of the missing-id
      // exception.
      com.evnevex.custom.core.widget.SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }
      id = R.id.letter_hint;
      android.widget.TextView letterHint = ViewBindings.findChildViewById(rootView, id);
      if (letterHint == null) {
        break missingId;
      }
      // Reached only after all nine lookups succeed. The arguments follow the constructor's
      // parameter order, which is the field order.
      return new DialogChooseCountryBinding((android.widget.RelativeLayout) rootView, toolbar, titleView, searchBar, etSearch, clearButton, listView, searchListView, sideBar, letterHint);
    }
    // getResourceName converts id to its package:type/entry form. The message then names the view
    // whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
