/*
 * Binds the area code text and two OrderInputView fields of an OrderContactsEditView, and routes
 * clicks on the area code text and its icon to onClickCode. Both clickable views are kept in
 * fields of this binding, since the icon has no field on the target and unbind needs both to
 * detach their listeners. Each listener holds the target, so unbind clears them before dropping
 * the views, and like the other bindings it throws if called twice.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderContactsEditView_ViewBinding implements Unbinder {
    public View areaCodeIvView;
    public View areaCodeTvView;
    public OrderContactsEditView target;

    @UiThread
    public OrderContactsEditView_ViewBinding(OrderContactsEditView orderContactsEditView) {
        this(orderContactsEditView, orderContactsEditView);
    }

    @UiThread
    public OrderContactsEditView_ViewBinding(final OrderContactsEditView orderContactsEditView, View view) {
        this.target = orderContactsEditView;
        // Found as a plain View first because it serves both as a field and as a click source;
        // castView then checks that it is a TextView.
        View findRequiredView = Utils.findRequiredView(view, R.id.area_code_tv, "field 'areaCodeTv' and method 'onClickCode'");
        orderContactsEditView.areaCodeTv = Utils.castView(findRequiredView, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
        this.areaCodeTvView = findRequiredView;
        // DebouncingOnClickListener drops a click that arrives before clicking is re-enabled after
        // the previous one, so a quick repeat tap does not call onClickCode twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                orderContactsEditView.onClickCode();
            }
        });
        orderContactsEditView.inputNameView = Utils.findRequiredViewAsType(view, R.id.order_contacts_input_name_view, "field 'inputNameView'", OrderInputView.class);
        orderContactsEditView.inputPhoneView = Utils.findRequiredViewAsType(view, R.id.order_contacts_input_phone_view, "field 'inputPhoneView'", OrderInputView.class);
        // The icon is required only for its click handler, which is why its description names just
        // the method.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.area_code_iv, "method 'onClickCode'");
        this.areaCodeIvView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                orderContactsEditView.onClickCode();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OrderContactsEditView orderContactsEditView = this.target;
        if (orderContactsEditView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        orderContactsEditView.areaCodeTv = null;
        orderContactsEditView.inputNameView = null;
        orderContactsEditView.inputPhoneView = null;
        // Removing the listener stops the view from holding the captured target.
        this.areaCodeTvView.setOnClickListener(null);
        this.areaCodeTvView = null;
        this.areaCodeIvView.setOnClickListener(null);
        this.areaCodeIvView = null;
    }
}
