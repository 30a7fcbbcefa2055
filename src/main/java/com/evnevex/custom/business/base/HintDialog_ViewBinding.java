/*
 * Binds HintDialog's icon, message, confirm and close views from a root view and routes confirm
 * clicks to onClickConfirm with the clicked view. Only the confirm view gets a listener here, so
 * unbind detaches just that one after nulling all four fields. A second unbind throws.
 */
package com.evnevex.custom.business.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class HintDialog_ViewBinding implements Unbinder {
  public HintDialog target;

  public View confirmClickView;

  @UiThread
  public HintDialog_ViewBinding(final HintDialog target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.dialog_hint_icon_iv, "field 'iconIv'", ImageView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.dialog_hint_content_tv, "field 'contentTv'", TextView.class);
    // One lookup serves both the field and the listener, and the error text names both, so a
    // missing id reports everything that needed it.
    view = Utils.findRequiredView(source, R.id.dialog_hint_confirm_tv, "field 'confirmTv' and method 'onClickConfirm'");
    target.confirmTv = Utils.castView(view, R.id.dialog_hint_confirm_tv, "field 'confirmTv'", TextView.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
    // The close icon's click handling is set in HintDialog.onViewCreated, not here.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.dialog_hint_close_iv, "field 'closeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.contentTv = null;
    target.confirmTv = null;
    target.closeIv = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
