/*
 * Fills the display fields of an ImItemView, an avatar image plus five text views, from its own
 * child views, and nulls them all on unbind. The ids come from the nested R.IdRes class rather
 * than R.id.
 */
package com.evnevex.custom.business.im.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R.IdRes;

public class ImItemView_ViewBinding implements Unbinder {
    public ImItemView target;

    @UiThread
    public ImItemView_ViewBinding(ImItemView target) {
        // Passing the view as both target and source makes every lookup search this item's own
        // subtree, so its layout must be inflated first.
        this(target, target);
    }

    @UiThread
    public ImItemView_ViewBinding(ImItemView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has a different type. A row layout
        // lacking any of these six ids therefore fails at bind time rather than at first use.
        target.mImage = Utils.findRequiredViewAsType(source, IdRes.message_avatar, "field 'mImage'", ImageView.class);
        target.mUnReadCount = Utils.findRequiredViewAsType(source, IdRes.letter_unread_msg_count, "field 'mUnReadCount'", TextView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, IdRes.letter_item_username, "field 'mUsername'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, IdRes.letter_item_time, "field 'mTime'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, IdRes.letter_item_message, "field 'mMessage'", TextView.class);
        target.cityLocation = Utils.findRequiredViewAsType(source, IdRes.letter_item_city_location, "field 'cityLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImItemView target = this.target;
        // Guards against a double unbind, which would otherwise just null the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mUnReadCount = null;
        target.mUsername = null;
        target.mTime = null;
        target.mMessage = null;
        target.cityLocation = null;
    }
}
