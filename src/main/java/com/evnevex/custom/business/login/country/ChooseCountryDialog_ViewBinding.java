/*
 * Wires the country picker dialog's fields to views found under a given root view, and sends
 * clicks on the search clear area to the dialog's delete method. Every lookup is required, so the
 * dialog's layout must already contain each id when the constructor runs. unbind reverses this
 * work: it clears each field on the dialog, detaches the click listener and drops its own
 * references, and it may run only once.
 */
package com.evnevex.custom.business.login.country;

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

public class ChooseCountryDialog_ViewBinding implements Unbinder {
    public ChooseCountryDialog target;
    /**
     * Kept only so that unbind can remove the click listener from the same view it was attached
     * to.
     */
    public View deleteView;

    @UiThread
    public ChooseCountryDialog_ViewBinding(ChooseCountryDialog chooseCountryDialog, View view) {
        this.target = chooseCountryDialog;
        chooseCountryDialog.toolbar = Utils.findRequiredViewAsType(view, R.id.country_search_toolbar, "field 'toolbar'", Toolbar.class);
        chooseCountryDialog.mListview = Utils.findRequiredViewAsType(view, R.id.choose_country_listview, "field 'mListview'", CCList.class);
        chooseCountryDialog.mSearchList = Utils.findRequiredViewAsType(view, R.id.choose_country_search, "field 'mSearchList'", CCList.class);
        chooseCountryDialog.sideBar = Utils.findRequiredViewAsType(view, R.id.choose_country_sidebar, "field 'sideBar'", SideBar.class);
        chooseCountryDialog.editSearch = Utils.findRequiredViewAsType(view, R.id.country_search, "field 'editSearch'", EditText.class);
        chooseCountryDialog.tvSideCenterView = Utils.findRequiredViewAsType(view, R.id.choose_country_sidebar_firstletter, "field 'tvSideCenterView'", TextView.class);
        // A single lookup serves both the delete_rl field and the click handler, and the
        // description names both, so the error for a missing view identifies both uses.
        View findRequiredView = Utils.findRequiredView(view, R.id.country_search_delete_rl, "field 'delete_rl' and method 'delete'");
        chooseCountryDialog.delete_rl = Utils.castView(findRequiredView, R.id.country_search_delete_rl, "field 'delete_rl'", RelativeLayout.class);
        this.deleteView = findRequiredView;
        // The debounced listener makes rapid repeated taps within one debounce window call delete
        // only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chooseCountryDialog.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCountryDialog chooseCountryDialog = this.target;
        // On a second unbind, target is already null, so the call throws instead of clearing the
        // fields again.
        if (chooseCountryDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chooseCountryDialog.toolbar = null;
        chooseCountryDialog.mListview = null;
        chooseCountryDialog.mSearchList = null;
        chooseCountryDialog.sideBar = null;
        chooseCountryDialog.editSearch = null;
        chooseCountryDialog.tvSideCenterView = null;
        chooseCountryDialog.delete_rl = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
    }
}
