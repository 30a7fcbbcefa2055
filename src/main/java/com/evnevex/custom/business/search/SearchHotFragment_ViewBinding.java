/*
 * Finds the search_hot_list CCList under a source view, stores it on SearchHotFragment, and nulls
 * it again on unbind. Unbind works once; a repeat call throws because target was already cleared.
 */
package com.evnevex.custom.business.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class SearchHotFragment_ViewBinding implements Unbinder {
    public SearchHotFragment target;

    @UiThread
    public SearchHotFragment_ViewBinding(SearchHotFragment target, View source) {
        this.target = target;

        // Throws with the field name in its message if the view is absent or has another type.
        target.ccList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'ccList'", CCList.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHotFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ccList = null;
    }
}
