/*
 * Connects the home fragment to its layout. Two views are assigned to the fragment's fields, and
 * four others get click listeners that all call the fragment's viewClick with the clicked view,
 * which can tell them apart by id. The binding keeps its own reference to each clickable view
 * because unbind needs them to detach the listeners. unbind clears the fragment's fields, the
 * listeners and those references, and refuses a second call.
 */
package com.evnevex.custom.business.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garravex.mobile.widget.list.CCList;
import com.evnevex.custom.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    public HomepageFragment target;

    /**
     * Held only so that unbind can remove the listener set on each view.
     */
    public View view12;
    public View homepageDailyHideMenu;
    public View homepagePickSendHideMenu;
    public View homepageCustomHideMenu;

    @UiThread
    public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
        this.target = target;

        target.orderGoLayout = Utils.findRequiredViewAsType(source, R.id.home_search_layout, "field 'orderGoLayout'", ConstraintLayout.class);
        target.homepageList = Utils.findRequiredViewAsType(source, R.id.homepage_list, "field 'homepageList'", CCList.class);
        view12 = Utils.findRequiredView(source, R.id.view12, "method 'viewClick'");
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap calls viewClick once.
        view12.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.viewClick(clickedView);
        }
        });
        homepageDailyHideMenu = Utils.findRequiredView(source, R.id.homepage_daily_hide_menu, "method 'viewClick'");
        homepageDailyHideMenu.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.viewClick(clickedView);
        }
        });
        homepagePickSendHideMenu = Utils.findRequiredView(source, R.id.homepage_pick_send_hide_menu, "method 'viewClick'");
        homepagePickSendHideMenu.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.viewClick(clickedView);
        }
        });
        homepageCustomHideMenu = Utils.findRequiredView(source, R.id.homepage_custom_hide_menu, "method 'viewClick'");
        homepageCustomHideMenu.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
            target.viewClick(clickedView);
        }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        // Throws if unbind already ran, since this.target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderGoLayout = null;
        target.homepageList = null;

        // Clearing the listener stops the view, which may outlive this binding, from calling back
        // into the fragment.
        view12.setOnClickListener(null);
        view12 = null;
        homepageDailyHideMenu.setOnClickListener(null);
        homepageDailyHideMenu = null;
        homepagePickSendHideMenu.setOnClickListener(null);
        homepagePickSendHideMenu = null;
        homepageCustomHideMenu.setOnClickListener(null);
        homepageCustomHideMenu = null;
    }
}
