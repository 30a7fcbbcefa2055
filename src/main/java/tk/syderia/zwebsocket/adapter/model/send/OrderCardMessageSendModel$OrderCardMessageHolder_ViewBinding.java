/*
 * Binds the five order card text views, for order type, car type, dates, city time and order id,
 * from the inflated item view on construction, after the avatar binding. unbind nulls them and
 * then lets the parent clear its fields. unbind may run only once.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class OrderCardMessageSendModel$OrderCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public OrderCardMessageSendModel.OrderCardMessageHolder holder;

  @UiThread
  public OrderCardMessageSendModel$OrderCardMessageHolder_ViewBinding(
      OrderCardMessageSendModel.OrderCardMessageHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // Each lookup throws if the id is missing or the view is not a TextView. The quoted field name
    // goes into the error message.
    holder.orderTypeTV = Utils.findRequiredViewAsType(source, R.id.ordertype_tv, "field 'orderTypeTV'", TextView.class);
    holder.cartypeTV = Utils.findRequiredViewAsType(source, R.id.cartype_tv, "field 'cartypeTV'", TextView.class);
    holder.dataTV = Utils.findRequiredViewAsType(source, R.id.data_tv, "field 'dataTV'", TextView.class);
    holder.citytimeTV = Utils.findRequiredViewAsType(source, R.id.citytime_tv, "field 'citytimeTV'", TextView.class);
    holder.orderidTV = Utils.findRequiredViewAsType(source, R.id.orderid_tv, "field 'orderidTV'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCardMessageSendModel.OrderCardMessageHolder holder = this.holder;
    // The holder reference is cleared first, so a repeated unbind fails here instead of touching
    // fields twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.orderTypeTV = null;
    holder.cartypeTV = null;
    holder.dataTV = null;
    holder.citytimeTV = null;
    holder.orderidTV = null;

    super.unbind();
  }
}
