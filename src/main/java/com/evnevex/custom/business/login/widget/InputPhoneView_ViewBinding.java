/*
 * Binds the phone input widget's area code label and number field, and sends taps on both the area
 * code label and its icon to the same onClickCode handler. Only the label becomes a field on the
 * widget; the icon is looked up only to attach its listener. unbind clears the fields and both
 * listeners, and it throws if called twice.
 */
package com.evnevex.custom.business.login.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class InputPhoneView_ViewBinding implements Unbinder {
    public InputPhoneView target;
    public View areaCodeTextView;
    public View areaCodeIconView;

    @UiThread
    public InputPhoneView_ViewBinding(InputPhoneView inputPhoneView) {
        this(inputPhoneView, inputPhoneView);
    }

    @UiThread
    public InputPhoneView_ViewBinding(final InputPhoneView inputPhoneView, View view) {
        this.target = inputPhoneView;
        // The view is looked up once and then cast, because it serves both as a field and as a
        // click target. The cast throws if the view is not a TextView.
        View findRequiredView = Utils.findRequiredView(view, R.id.area_code_tv, "field 'areaCodeTv' and method 'onClickCode'");
        inputPhoneView.areaCodeTv = Utils.castView(findRequiredView, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
        this.areaCodeTextView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                inputPhoneView.onClickCode();
            }
        });
        inputPhoneView.phoneInputEt = Utils.findRequiredViewAsType(view, R.id.area_input_et, "field 'phoneInputEt'", EditText.class);
        // The icon gets its own listener, so a tap on either the code text or the icon calls
        // onClickCode.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.area_code_iv, "method 'onClickCode'");
        this.areaCodeIconView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                inputPhoneView.onClickCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputPhoneView inputPhoneView = this.target;
        if (inputPhoneView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        inputPhoneView.areaCodeTv = null;
        inputPhoneView.phoneInputEt = null;
        // Both listeners are removed before the references are dropped, so the views stop calling
        // into the cleared widget.
        this.areaCodeTextView.setOnClickListener(null);
        this.areaCodeTextView = null;
        this.areaCodeIconView.setOnClickListener(null);
        this.areaCodeIconView = null;
    }
}
