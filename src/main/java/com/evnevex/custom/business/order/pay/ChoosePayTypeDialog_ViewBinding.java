/*
 * Wires the pay-type dialog's layout to its ChoosePayTypeDialog. The constructor looks up three
 * radio buttons and a pay button by resource id. It then attaches debounced click listeners to
 * five views, which forward to the dialog's submit, close and three pay-type methods. Each clicked
 * view is kept in a field so unbind can detach it later, after nulling the dialog's view fields.
 * unbind may run only once.
 */
package com.evnevex.custom.business.order.pay;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class ChoosePayTypeDialog_ViewBinding implements Unbinder {
  public ChoosePayTypeDialog target;

  public View viewClickPaySubmit;

  public View viewClose;

  public View viewClickTypeAlipay;

  public View viewClickTypeWechat;

  public View viewClickTypeAbroad;

  @UiThread
  public ChoosePayTypeDialog_ViewBinding(ChoosePayTypeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, so a layout mismatch fails here instead of as a later null.
    target.radioAlipay = Utils.findRequiredViewAsType(source, R.id.choose_pay_type_radio_alipay, "field 'radioAlipay'", AppCompatRadioButton.class);
    target.radioWechat = Utils.findRequiredViewAsType(source, R.id.choose_pay_type_radio_wechat, "field 'radioWechat'", AppCompatRadioButton.class);
    target.radioAbroad = Utils.findRequiredViewAsType(source, R.id.choose_pay_type_radio_adroad, "field 'radioAbroad'", AppCompatRadioButton.class);
    // One lookup serves both the tvPayButton field and the clickPaySubmit listener; castView then
    // checks that same view is a TextView.
    view = Utils.findRequiredView(source, R.id.textView7, "field 'tvPayButton' and method 'clickPaySubmit'");
    target.tvPayButton = Utils.castView(view, R.id.textView7, "field 'tvPayButton'", TextView.class);
    viewClickPaySubmit = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps
    // calling the dialog until unbind removes it; the debouncing base drops further clicks until
    // the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPaySubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView16, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_pay_click_alipay, "method 'clickTypeAlipay'");
    viewClickTypeAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTypeAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_pay_click_wechat, "method 'clickTypeWechat'");
    viewClickTypeWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTypeWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_pay_click_abroad, "method 'clickTypeAbroad'");
    viewClickTypeAbroad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTypeAbroad();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioAlipay = null;
    target.radioWechat = null;
    target.radioAbroad = null;
    target.tvPayButton = null;

    // Detaching each listener releases the dialog reference that the anonymous listener holds.
    viewClickPaySubmit.setOnClickListener(null);
    viewClickPaySubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewClickTypeAlipay.setOnClickListener(null);
    viewClickTypeAlipay = null;
    viewClickTypeWechat.setOnClickListener(null);
    viewClickTypeWechat = null;
    viewClickTypeAbroad.setOnClickListener(null);
    viewClickTypeAbroad = null;
  }
}
