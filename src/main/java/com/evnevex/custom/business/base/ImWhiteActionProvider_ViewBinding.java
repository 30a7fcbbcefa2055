/*
 * Binds an action provider's icon and message text view from a root view and sends icon clicks to
 * onClickIm with the clicked view. The icon view is kept in a field so unbind can remove its
 * listener. unbind nulls both provider fields and throws if called a second time.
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

public class ImWhiteActionProvider_ViewBinding implements Unbinder {
  public ImWhiteActionProvider target;

  public View imActionClickView;

  @UiThread
  public ImWhiteActionProvider_ViewBinding(final ImWhiteActionProvider target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_action_provider_iv, "field 'imActionProviderIv' and method 'onClickIm'");
    target.imActionProviderIv = Utils.castView(view, R.id.im_action_provider_iv, "field 'imActionProviderIv'", ImageView.class);
    imActionClickView = view;
    // Repeat clicks arriving in quick succession are dropped by the debouncing listener before
    // they reach onClickIm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIm(p0);
      }
    });
    // Only the icon is clickable; the message view is bound as a field alone.
    target.imActionProviderMsgTv = Utils.findRequiredViewAsType(source, R.id.im_action_provider_msg_tv, "field 'imActionProviderMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImWhiteActionProvider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imActionProviderIv = null;
    target.imActionProviderMsgTv = null;

    imActionClickView.setOnClickListener(null);
    imActionClickView = null;
  }
}
