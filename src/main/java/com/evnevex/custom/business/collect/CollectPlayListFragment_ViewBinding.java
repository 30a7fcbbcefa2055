/*
 * Finds fav_listview under the given view and stores it in the fragment's favListView as a CCList,
 * then clears that field on unbind. No listeners are attached.
 */
package com.evnevex.custom.business.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class CollectPlayListFragment_ViewBinding implements Unbinder {
    public CollectPlayListFragment target;


    @UiThread
    public CollectPlayListFragment_ViewBinding(CollectPlayListFragment target, View source) {
        this.target = target;
        target.favListView = Utils.findRequiredViewAsType(source, R.IdRes.fav_listview, "field 'favListView'", CCList.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectPlayListFragment target = this.target;
        // Unbinding twice throws, because the first call clears target before it nulls the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.favListView = null;
    }
}
