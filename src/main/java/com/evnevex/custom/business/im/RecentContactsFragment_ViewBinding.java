/*
 * Binds the toolbar and the recent-contact list of a RecentContactsFragment and nulls them again
 * on unbind. The caller supplies the view to search, such as the fragment's inflated root.
 */
package com.evnevex.custom.business.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class RecentContactsFragment_ViewBinding implements Unbinder {
    public RecentContactsFragment target;

    @UiThread
    public RecentContactsFragment_ViewBinding(RecentContactsFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.recent_contact_toolbar, "field 'toolbar'", Toolbar.class);
        target.recentContactListView = Utils.findRequiredViewAsType(source, R.id.recent_contact_listview, "field 'recentContactListView'", CCList.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentContactsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means a repeated unbind call finds null and
        // throws.
        this.target = null;

        target.toolbar = null;
        target.recentContactListView = null;
    }
}
