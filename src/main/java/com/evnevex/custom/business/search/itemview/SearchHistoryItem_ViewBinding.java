/*
 * Points SearchHistoryItem's tvTitle at the TextView with id textView21 in a source view and
 * releases it on unbind. Passing only the item makes it its own source, and unbinding twice
 * throws.
 */
package com.evnevex.custom.business.search.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class SearchHistoryItem_ViewBinding implements Unbinder {
    public SearchHistoryItem target;

    @UiThread
    public SearchHistoryItem_ViewBinding(SearchHistoryItem target) {
        this(target, target);
    }

    @UiThread
    public SearchHistoryItem_ViewBinding(SearchHistoryItem target, View source) {
        this.target = target;

        // Throws with a message naming tvTitle if the id is absent or is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field drops the item's reference to the TextView.
        target.tvTitle = null;
    }
}
