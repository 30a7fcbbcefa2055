/*
 * Binds the image, title, two subtitle TextViews and submit Button of OrderGoFromModel's card
 * holder, after the superclass constructor has bound the avatar. unbind nulls these five fields
 * and then calls AvatarEpoxyHolder_ViewBinding.unbind to null the avatar.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class OrderGoFromModel$OrderCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public OrderGoFromModel.OrderCardMessageHolder target;

  @UiThread
  public OrderGoFromModel$OrderCardMessageHolder_ViewBinding(
      OrderGoFromModel.OrderCardMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the inflated layout or the view has a different
    // type, so all five views must exist in the card layout.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'tvImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'tvSubTitle'", TextView.class);
    target.tvSubTitle2 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'tvSubTitle2'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.button2, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    OrderGoFromModel.OrderCardMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSubTitle2 = null;
    target.btnSubmit = null;

    super.unbind();
  }
}
