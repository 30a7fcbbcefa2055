/*
 * Binds a LoginActivity's toolbar, agreement controls, loading overlay, area code, phone field,
 * submit button and two login-option layouts, and attaches debounced click handlers to seven
 * views. Each clickable view is also stored in its own field here, so unbind can detach its
 * listener after the activity's fields are nulled. Two of the clickable views, view11 and
 * imageView36, have no activity field and appear here only to route clicks. Both the area code
 * text and view11 lead to onClickCountry.
 */
package com.evnevex.custom.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R.IdRes;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    /**
     * Each of these seven references matches one setOnClickListener call below. Each must stay
     * non-null until unbind, which dereferences all of them without a check.
     */
    public View agreementView;
    public View areaCodeView;
    public View submitView;
    public View wechatView;
    public View youhuiView;
    public View view11View;
    public View clearPhoneView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Ids come from the nested R.IdRes class. A missing or mistyped view throws
        // IllegalStateException at its lookup, which stops the remaining views from being bound.
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar6, "field 'toolbar'", Toolbar.class);
        // One local is reused for every clickable view, and it is saved into the matching binding
        // field before being reassigned.
        View view;
        view = Utils.findRequiredView(source, IdRes.login_agreement_iv, "field 'agreementIv' and method 'onClickAgreement'");
        target.agreementIv = Utils.castView(view, IdRes.login_agreement_iv, "field 'agreementIv'", ImageView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClickAgreement is the only handler here that receives the clicked view, passed
                // through as v.
                target.onClickAgreement(v);
            }
        });
        target.agreementTv = Utils.findRequiredViewAsType(source, IdRes.login_agreement_tv, "field 'agreementTv'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, IdRes.loading, "field 'loadingLayout'", FrameLayout.class);
        // This is one of two views that call onClickCountry, so tapping the area code text or
        // view11 reaches the same handler.
        view = Utils.findRequiredView(source, IdRes.textView32, "field 'tvAreaCode' and method 'onClickCountry'");
        target.tvAreaCode = Utils.castView(view, IdRes.textView32, "field 'tvAreaCode'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCountry();
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, IdRes.editTextNumber, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, IdRes.button18, "field 'submitBtn' and method 'onClickNext'");
        target.submitBtn = Utils.castView(view, IdRes.button18, "field 'submitBtn'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        view = Utils.findRequiredView(source, IdRes.login_wechat_layout_ll, "field 'wechat_ll' and method 'onClickWechatLogin'");
        target.wechat_ll = Utils.castView(view, IdRes.login_wechat_layout_ll, "field 'wechat_ll'", LinearLayout.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWechatLogin();
            }
        });
        view = Utils.findRequiredView(source, IdRes.login_youhui_layout_ll, "field 'youhui_ll' and method 'onClickNoLogin'");
        target.youhui_ll = Utils.castView(view, IdRes.login_youhui_layout_ll, "field 'youhui_ll'", LinearLayout.class);
        youhuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNoLogin();
            }
        });
        // Only a method is bound here, so the description names no field, and afterwards the view
        // can be reached only through view11View.
        view = Utils.findRequiredView(source, IdRes.view11, "method 'onClickCountry'");
        view11View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCountry();
            }
        });
        // This follows the same pattern as view11: the clear-phone view has no activity field and
        // only triggers onClickClearPhone.
        view = Utils.findRequiredView(source, IdRes.imageView36, "method 'onClickClearPhone'");
        clearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearPhone();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw this clear message, instead of
        // hitting a NullPointerException on the already-cleared view fields below.
        this.target = null;

        target.toolbar = null;
        target.agreementIv = null;
        target.agreementTv = null;
        target.loadingLayout = null;
        target.tvAreaCode = null;
        target.etPhone = null;
        target.submitBtn = null;
        target.wechat_ll = null;
        target.youhui_ll = null;

        // Each listener is removed before its field is dropped. The anonymous listeners hold the
        // final target, so any view that outlives the activity would otherwise keep the activity
        // reachable.
        agreementView.setOnClickListener(null);
        agreementView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        youhuiView.setOnClickListener(null);
        youhuiView = null;
        view11View.setOnClickListener(null);
        view11View = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
    }
}
