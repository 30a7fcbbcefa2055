/*
 * Wires the goods card holder's image, title and price views to the inflated item view when
 * constructed, after the avatar binding has bound its own views. unbind clears them again.
 * Construction must come before unbind, and unbind may run only once per instance.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class GoodsCardMessageSendModel$GoodsCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public GoodsCardMessageSendModel.GoodsCardMessageHolder holder;

  @UiThread
  public GoodsCardMessageSendModel$GoodsCardMessageHolder_ViewBinding(
      GoodsCardMessageSendModel.GoodsCardMessageHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    holder.goodsIV = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIV'", ImageView.class);
    holder.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    holder.priceTV = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsCardMessageSendModel.GoodsCardMessageHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.goodsIV = null;
    holder.titleTV = null;
    holder.priceTV = null;

    // The holder's own fields are cleared before the parent unbind clears the avatar fields.
    super.unbind();
  }
}
