/*
 * Binds the search_result_play_list view under source to the fragment's ccList field as a CCList,
 * and nulls it again on unbind.
 */
package com.evnevex.custom.business.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class PoiCollectPlayFragment_ViewBinding implements Unbinder {

    public PoiCollectPlayFragment target;

    @UiThread
    public PoiCollectPlayFragment_ViewBinding(PoiCollectPlayFragment target, View source) {
        this.target = target;
        target.ccList = Utils.findRequiredViewAsType(source, R.IdRes.search_result_play_list, "field 'ccList'", CCList.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        PoiCollectPlayFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first makes the binding unusable, even though the local copy is still
        // used below.
        this.target = null;
        target.ccList = null;
    }
}
