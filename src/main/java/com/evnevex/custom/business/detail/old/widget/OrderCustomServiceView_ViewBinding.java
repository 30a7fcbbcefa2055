/*
 * Looks up seven child views of the custom-service row by id and stores them in the widget's
 * fields; `unbind` then sets them all back to null.
 */
package com.evnevex.custom.business.detail.old.widget;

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
    this(target, target);
  }

  @UiThread
  public OrderCustomServiceView_ViewBinding(OrderCustomServiceView target, View source) {
    this.target = target;

    // `topLine` is stored as a plain `View`, so unlike the other fields no type cast is checked
    // for it.
    target.topLine = Utils.findRequiredView(source, R.id.order_service_top_line, "field 'topLine'");
    // These typed lookups throw if the layout holds a different class under the id. A `TextView`
    // placed where an `ImageView` is expected, for example, fails here.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.order_service_avatar_iv, "field 'avatarIv'", ImageView.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.order_service_phone_iv, "field 'phoneIv'", ImageView.class);
    target.imIv = Utils.findRequiredViewAsType(source, R.id.order_service_im_iv, "field 'imIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.order_service_name_tv, "field 'nameTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.order_service_subtitle_tv, "field 'subtitleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.order_service_desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCustomServiceView target = this.target;
    // Only one unbind per binding is allowed: once `target` is null, any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling `target` first makes the guard above catch repeat calls.
    this.target = null;

    target.topLine = null;
    target.avatarIv = null;
    target.phoneIv = null;
    target.imIv = null;
    target.nameTv = null;
    target.subtitleTv = null;
    target.descTv = null;
  }
}
