/*
 * Wires the airport search dialog's views to its fields and sends clicks on the delete area to
 * target.deleteEdittext. The constructor resolves eight views from a source view and installs one
 * click listener. The view that carries this listener is kept in view7f0a0067 so unbind can detach
 * it. unbind may run once; it drops the target, nulls the fields, then removes the listener.
 */
package com.evnevex.custom.business.order.airport;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.SideBar;

public class ChooseAirportDialog_ViewBinding implements Unbinder {
  public ChooseAirportDialog target;

  public View view7f0a0067;

  @UiThread
  public ChooseAirportDialog_ViewBinding(final ChooseAirportDialog target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.airport_search_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.search_title_tv, "field 'title'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.choose_airport_listview, "field 'mListview'", CCList.class);
    target.mSearchList = Utils.findRequiredViewAsType(source, R.id.choose_airport_search, "field 'mSearchList'", CCList.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.choose_airport_sidebar, "field 'sideBar'", SideBar.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.airport_search, "field 'editSearch'", EditText.class);
    target.tvSideCenterView = Utils.findRequiredViewAsType(source, R.id.choose_airport_sidebar_firstletter, "field 'tvSideCenterView'", TextView.class);
    // The delete area is looked up as a plain View first because it serves both as the delete_rl
    // field and as the click source; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.airport_search_delete_rl, "field 'delete_rl' and method 'deleteEdittext'");
    target.delete_rl = Utils.castView(view, R.id.airport_search_delete_rl, "field 'delete_rl'", RelativeLayout.class);
    view7f0a0067 = view;
    // The debouncing listener swallows clicks that arrive too soon after a previous one, so rapid
    // taps call deleteEdittext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteEdittext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAirportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.mListview = null;
    target.mSearchList = null;
    target.sideBar = null;
    target.editSearch = null;
    target.tvSideCenterView = null;
    target.delete_rl = null;

    // Detaching the listener stops later clicks from reaching a dialog whose fields are now null.
    view7f0a0067.setOnClickListener(null);
    view7f0a0067 = null;
  }
}
