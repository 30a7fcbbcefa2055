/*
 * Wraps the inflated airport_dialog_fragment layout and exposes eight views as final fields: a
 * toolbar, a search title, a search field with its delete area, a letter text view, a SideBar and
 * two CCList views. All lookups run in the constructor with plain findViewById, and none is
 * checked. bind only casts the root and builds the object, and the inflate overloads create the
 * tree and call bind.
 */
package com.evnevex.custom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.SideBar;
import com.garravex.mobile.widget.list.CCList;

/** Holds the views of layout/airport_dialog_fragment.xml. */
public final class AirportDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView searchTitleTv;

  @NonNull
  public final EditText airportSearch;

  @NonNull
  public final RelativeLayout airportSearchDeleteRl;

  @NonNull
  public final TextView sidebarLetterTv;

  /**
   * A SideBar from the app's core widget package, held next to sidebarLetterTv; this class does
   * not link the two.
   */
  @NonNull
  public final SideBar chooseAirportSidebar;

  /**
   * chooseAirportListview and chooseAirportSearch are separate CCList fields found by separate
   * ids.
   */
  @NonNull
  public final CCList chooseAirportListview;

  @NonNull
  public final CCList chooseAirportSearch;

  /**
   * findViewById matches the root as well as its descendants and returns null when the id is
   * absent. Nothing checks the results, so a missing view leaves its field null. A view of the
   * wrong type throws a ClassCastException here.
   */
  private AirportDialogFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.searchTitleTv = rootView.findViewById(R.id.search_title_tv);
    this.airportSearch = rootView.findViewById(R.id.airport_search);
    this.airportSearchDeleteRl = rootView.findViewById(R.id.airport_search_delete_rl);
    this.sidebarLetterTv = rootView.findViewById(R.id.sidebar_letter_tv);
    this.chooseAirportSidebar = rootView.findViewById(R.id.choose_airport_sidebar);
    this.chooseAirportListview = rootView.findViewById(R.id.choose_airport_listview);
    this.chooseAirportSearch = rootView.findViewById(R.id.choose_airport_search);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, and the root is attached by addView only when
   * attachToParent is true; then parent must not be null.
   */
  @NonNull
  public static AirportDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.airport_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportDialogFragmentBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException if rootView is not a LinearLayout.
    return new AirportDialogFragmentBinding((LinearLayout) rootView);
  }
}
