/*
 * Fills the avatar, phone, IM, name and subtitle fields of an OrderCustomServiceView from its
 * layout, and nulls them on unbind. It uses the same five ids as the item-view binding, in a
 * different order, so both layouts must define all five.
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

public class OrderCustomServiceView_ViewBinding implements Unbinder {
  public OrderCustomServiceView target;

  @UiThread
  public OrderCustomServiceView_ViewBinding(OrderCustomServiceView target) {
    // The one-argument form only suits a view that holds its own children, because the target
    // doubles as the lookup root.
    this(target, target);
  }

  @UiThread
  public OrderCustomServiceView_ViewBinding(OrderCustomServiceView target, View source) {
    this.target = target;

    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.order_service_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.order_service_phone_iv, "field 'phoneIv'", ImageView.class);
    target.imIv = Utils.findRequiredViewAsType(source, R.id.order_service_im_iv, "field 'imIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.order_service_name_tv, "field 'nameTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_service_subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomServiceView target = this.target;
    // this.target is cleared before the fields are reset. A second unbind call therefore fails
    // this null check and throws, instead of running again on a detached view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.phoneIv = null;
    target.imIv = null;
    target.nameTv = null;
    target.subtitleTv = null;
  }
}
