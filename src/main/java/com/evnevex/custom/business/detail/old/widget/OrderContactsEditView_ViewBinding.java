/*
 * Binds the contacts editor: the area-code text and the area-code icon both route clicks to
 * `onClickCode`, and the name input, phone input and title view land in fields. The click
 * listeners are attached when the binding is built and removed on `unbind`. The two stored view
 * references carry those listeners from the constructor to `unbind`.
 */
package com.evnevex.custom.business.detail.old.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;
import com.evnevex.custom.business.detail.widget.OrderItemTitleView;

public class OrderContactsEditView_ViewBinding implements Unbinder {
  public OrderContactsEditView target;

  /**
   * These views are kept here, not only on the widget, so `unbind` can remove their listeners
   * after the widget's fields are nulled.
   */
  public View areaCodeTvView;

  public View areaCodeIvView;

  @UiThread
  public OrderContactsEditView_ViewBinding(OrderContactsEditView target) {
    this(target, target);
  }

  @UiThread
  public OrderContactsEditView_ViewBinding(final OrderContactsEditView target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.area_code_tv, "field 'areaCodeTv' and method 'onClickCode'");
    target.areaCodeTv = Utils.castView(view, R.id.area_code_tv, "field 'areaCodeTv'", TextView.class);
    areaCodeTvView = view;
    // Butterknife's debouncing listener drops a second click that comes before the first has been
    // handled. A fast double tap therefore calls `onClickCode` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCode();
      }
    });
    target.inputNameView = Utils.findRequiredViewAsType(source, R.id.order_contacts_input_name_view, "field 'inputNameView'", OrderInputView.class);
    target.inputPhoneView = Utils.findRequiredViewAsType(source, R.id.order_contacts_input_phone_view, "field 'inputPhoneView'", OrderInputView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.confirm_contacts_title_view, "field 'titleView'", OrderItemTitleView.class);
    // The icon only gets a click handler and no field, so tapping either the text or the icon
    // reaches the same method.
    view = Utils.findRequiredView(source, R.id.area_code_iv, "method 'onClickCode'");
    areaCodeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderContactsEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaCodeTv = null;
    target.inputNameView = null;
    target.inputPhoneView = null;
    target.titleView = null;

    // The listeners are removed so the views stop holding anonymous listeners that reference the
    // widget. The guard above keeps these stored references from being null here.
    areaCodeTvView.setOnClickListener(null);
    areaCodeTvView = null;
    areaCodeIvView.setOnClickListener(null);
    areaCodeIvView = null;
  }
}
