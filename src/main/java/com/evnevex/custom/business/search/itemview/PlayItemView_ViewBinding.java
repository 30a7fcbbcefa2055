/*
 * Assigns PlayItemView's itemView field to the PoaRecommendItemView with id list_item_view in a
 * source view, and detaches it on unbind. With one argument, the target is searched as its own
 * source.
 */
package com.evnevex.custom.business.search.itemview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.poa.widget.PoaRecommendItemView;

public class PlayItemView_ViewBinding implements Unbinder {
    public PlayItemView target;

    @UiThread
    public PlayItemView_ViewBinding(PlayItemView target) {
        this(target, target);
    }

    @UiThread
    public PlayItemView_ViewBinding(PlayItemView target, View source) {
        this.target = target;

        // The lookup also checks the type, so a layout whose list_item_view has another class
        // fails here instead of at first use.
        target.itemView = Utils.findRequiredViewAsType(source, R.id.list_item_view, "field 'itemView'", PoaRecommendItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw.
        this.target = null;

        target.itemView = null;
    }
}
