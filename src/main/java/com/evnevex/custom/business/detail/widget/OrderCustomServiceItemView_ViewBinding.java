/*
 * Connects the five child views of an OrderCustomServiceItemView to that view's fields, and later
 * disconnects them. The constructor searches under source for each id and stores the typed view on
 * target. unbind is meant to run once, afterwards; it empties both target and those fields.
 */
package com.evnevex.custom.business.detail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevex.custom.R;

public class OrderCustomServiceItemView_ViewBinding implements Unbinder {
  public OrderCustomServiceItemView target;

  @UiThread
  public OrderCustomServiceItemView_ViewBinding(OrderCustomServiceItemView target) {
    // The target itself is the search root here, so every id below must exist in the view
    // hierarchy the target has inflated into itself.
    this(target, target);
  }

  @UiThread
  public OrderCustomServiceItemView_ViewBinding(OrderCustomServiceItemView target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view is not the given class.
    // The quoted text names the field in that error message.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.order_service_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.order_service_name_tv, "field 'nameTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_service_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.order_service_phone_iv, "field 'phoneIv'", ImageView.class);
    target.imIv = Utils.findRequiredViewAsType(source, R.id.order_service_im_iv, "field 'imIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomServiceItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.nameTv = null;
    target.subtitleTv = null;
    target.phoneIv = null;
    target.imIv = null;
  }
}
