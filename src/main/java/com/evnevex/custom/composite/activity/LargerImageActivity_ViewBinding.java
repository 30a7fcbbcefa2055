/*
 * ButterKnife binder that wires LardgerImageActivity's views. The one-argument constructor binds
 * against the window's decor view. The two-argument one looks up the pager, title and save button
 * and attaches debounced click listeners that call clickSave and back. The clicked views are kept
 * in fields so unbind can detach their listeners and clear the activity's view fields, and unbind
 * may run only once.
 */
package com.evnevex.custom.composite.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.core.widget.HackyViewPager;

public class LargerImageActivity_ViewBinding implements Unbinder {
    public LargerImageActivity target;

    /**
     * Kept so unbind can remove the save button's click listener.
     */
    public View view7f0a00b7;
    /**
     * Kept so unbind can remove the back area's click listener, since that view has no field on
     * the activity.
     */
    public View view7f0a0695;

    @UiThread
    public LargerImageActivity_ViewBinding(LargerImageActivity target) {
        // Binds against the decor view, so the activity's content view must already be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LargerImageActivity_ViewBinding(final LargerImageActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.larger_img_pager, "field 'mViewPager'", HackyViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.larger_img_title, "field 'title'", TextView.class);
        // A required lookup: binding fails if the id is absent, and the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.button16, "field 'saveBtn' and method 'clickSave'");
        target.saveBtn = Utils.castView(view, R.id.button16, "field 'saveBtn'", Button.class);
        view7f0a00b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back_rl, "method 'back'");
        view7f0a0695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LargerImageActivity target = this.target;
        // A second unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.title = null;
        target.saveBtn = null;

        view7f0a00b7.setOnClickListener(null);
        view7f0a00b7 = null;
        view7f0a0695.setOnClickListener(null);
        view7f0a0695 = null;
    }
}
