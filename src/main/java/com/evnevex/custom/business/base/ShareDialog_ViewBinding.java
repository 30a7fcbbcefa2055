/*
 * Binds the share dialog's views to a ShareDialog and later undoes that binding. The constructor
 * finds five views under source and stores one of them in target.sinaLayout. It attaches debounced
 * listeners: the three share layouts call target.onClick(v), and the close icon and parent layout
 * call target.onClickClose(). unbind must come after the constructor and may run only once.
 */
package com.evnevex.custom.business.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

/**
 * 分享到微信、微博
 */
public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs and null afterwards, which is how a second unbind is detected.
     */
    public ShareDialog target;

    /**
     * Each view is kept only so unbind can remove its listener. Every listener captures target, so
     * a listener left attached would keep the dialog reachable from the view tree.
     */
    public View sinaLayoutView;
    public View serviceCloseView;
    public View serviceParentLayoutView;
    public View wxFriendLayoutView;
    public View wxQuanLayoutView;

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the id is not under source,
        // so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.wb_sina_layout, "field 'sinaLayout' and method 'onClick'");
        target.sinaLayout = Utils.castView(view, R.id.wb_sina_layout, "field 'sinaLayout'", LinearLayout.class);
        sinaLayoutView = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close icon and the parent layout both route to the same onClickClose handler.
        view = Utils.findRequiredView(source, R.id.service_close_iv, "method 'onClickClose'");
        serviceCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.service_parent_layout, "method 'onClickClose'");
        serviceParentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_friend_layout, "method 'onClick'");
        wxFriendLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_quan_layout, "method 'onClick'");
        wxQuanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second call fails here, because the first call cleared target before clearing anything
        // else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sinaLayout = null;

        sinaLayoutView.setOnClickListener(null);
        sinaLayoutView = null;
        serviceCloseView.setOnClickListener(null);
        serviceCloseView = null;
        serviceParentLayoutView.setOnClickListener(null);
        serviceParentLayoutView = null;
        wxFriendLayoutView.setOnClickListener(null);
        wxFriendLayoutView = null;
        wxQuanLayoutView.setOnClickListener(null);
        wxQuanLayoutView = null;
    }
}
