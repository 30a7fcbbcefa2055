/*
 * Binds a CaptchaActivity's toolbar, title and subtitle text, code input and two more text views.
 * It also wires the countdown text view so that a click calls againRequest. The countdown view is
 * held in countdownView, so unbind can remove its listener after the activity's fields are
 * cleared.
 */
package com.evnevex.custom.business.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R.IdRes;
import com.evnevex.custom.business.login.widget.CaptchaInputView;

public class CaptchaActivity_ViewBinding implements Unbinder {
    public CaptchaActivity target;

    /**
     * Kept only so unbind can detach the click listener. It refers to the same view as
     * target.inputCountdownTv.
     */
    public View countdownView;

    @UiThread
    public CaptchaActivity_ViewBinding(CaptchaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptchaActivity_ViewBinding(final CaptchaActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.captcha_toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.captcha_title_tv, "field 'tvTitle'", TextView.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, IdRes.captcha_subtitle_tv, "field 'subtitleTv'", TextView.class);
        target.inputView = Utils.findRequiredViewAsType(source, IdRes.captcha_input_view, "field 'inputView'", CaptchaInputView.class);
        View view;
        // The description names both the field and the method, so the exception thrown for a
        // missing id reports both.
        view = Utils.findRequiredView(source, IdRes.input_countdown_tv, "field 'inputCountdownTv' and method 'againRequest'");
        target.inputCountdownTv = Utils.castView(view, IdRes.input_countdown_tv, "field 'inputCountdownTv'", TextView.class);
        countdownView = view;
        // Debouncing drops clicks that arrive before the previous click's re-enable runs on the
        // main thread, which keeps a rapid double tap from firing againRequest twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.againRequest();
            }
        });
        // voiceBtn is bound as a field only, and no listener is set for it in this binding.
        target.voiceBtn = Utils.findRequiredViewAsType(source, IdRes.textView46, "field 'voiceBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptchaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.subtitleTv = null;
        target.inputView = null;
        target.inputCountdownTv = null;
        target.voiceBtn = null;

        // The captured final target stays reachable through this listener until the listener is
        // removed.
        countdownView.setOnClickListener(null);
        countdownView = null;
    }
}
