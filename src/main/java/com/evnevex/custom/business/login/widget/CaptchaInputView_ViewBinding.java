/*
 * Binds a captcha entry widget's text input, four digit display cells and four underline views to
 * the widget's fields, and clears them on unbind. Both arrays are filled in id order, tv1 to tv4
 * and line_view1 to line_view4, so entry i of each array comes from the views numbered i+1. A
 * second unbind throws because target is already null.
 */
package com.evnevex.custom.business.login.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class CaptchaInputView_ViewBinding implements Unbinder {
    public CaptchaInputView target;

    /**
     * The one-argument form treats the widget as its own root, so its input, cells and lines must
     * be among its descendants.
     */
    @UiThread
    public CaptchaInputView_ViewBinding(CaptchaInputView captchaInputView) {
        this(captchaInputView, captchaInputView);
    }

    @UiThread
    public CaptchaInputView_ViewBinding(CaptchaInputView captchaInputView, View view) {
        this.target = captchaInputView;
        captchaInputView.inputCaptchaEt = Utils.findRequiredViewAsType(view, R.id.input_captcha_et, "field 'inputCaptchaEt'", EditText.class);
        // Every lookup is required and throws when its id is absent, so filtering out nulls
        // removes nothing here and the array always holds four cells.
        captchaInputView.captchaTestViews = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(view, R.id.input_captcha_tv1, "field 'captchaTestViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.input_captcha_tv2, "field 'captchaTestViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.input_captcha_tv3, "field 'captchaTestViews'", TextView.class), Utils.findRequiredViewAsType(view, R.id.input_captcha_tv4, "field 'captchaTestViews'", TextView.class)});
        // The underline views are bound as plain View objects, since only their presence and order
        // are needed and no type is checked.
        captchaInputView.lineViews = Utils.arrayFilteringNull(new View[]{Utils.findRequiredView(view, R.id.input_captcha_line_view1, "field 'lineViews'"), Utils.findRequiredView(view, R.id.input_captcha_line_view2, "field 'lineViews'"), Utils.findRequiredView(view, R.id.input_captcha_line_view3, "field 'lineViews'"), Utils.findRequiredView(view, R.id.input_captcha_line_view4, "field 'lineViews'")});
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptchaInputView captchaInputView = this.target;
        if (captchaInputView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        captchaInputView.inputCaptchaEt = null;
        captchaInputView.captchaTestViews = null;
        captchaInputView.lineViews = null;
    }
}
