/*
 * Looks up three required child views of a NIMChatActivity by resource id, writes them into the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches from the window's decor view, so it must run after the activity's layout has been set.
 * A missing id, or a view of the wrong type, throws IllegalStateException during construction.
 */
package com.evnevex.custom.business.im;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.im.widget.CountryLocalTimeView;

public class NIMChatActivity_ViewBinding implements Unbinder {
    public NIMChatActivity target;

    @UiThread
    public NIMChatActivity_ViewBinding(NIMChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NIMChatActivity_ViewBinding(NIMChatActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the exception message, when the id is absent or
        // the view is not a TextView.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.im_emptyview, "field 'emptyView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.chat_toolbar, "field 'toolbar'", Toolbar.class);
        target.localTimeView = Utils.findRequiredViewAsType(source, R.id.imchat_local_time_view, "field 'localTimeView'", CountryLocalTimeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NIMChatActivity target = this.target;
        // A second unbind finds target already null here and throws, instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.toolbar = null;
        target.localTimeView = null;
    }
}
