/*
 * Binds the four card views of a PoaFromModel holder from an inflated item view and releases them
 * on unbind. The constructor first lets the avatar base binding run, then looks each view up by
 * id. Unbind clears this target, nulls the four fields, then delegates to the base so the avatar
 * views are released too.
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

public class PoaFromModel$OrderCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public PoaFromModel.OrderCardMessageHolder target;

  @UiThread
  public PoaFromModel$OrderCardMessageHolder_ViewBinding(
      PoaFromModel.OrderCardMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws at once if the layout lacks this id or the view has another type, so a
    // layout change shows up at bind time.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'tvImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'tvSubTitle'", TextView.class);
    // The id textView5 must hold a Button in this layout, unlike the Poi card where the same id is
    // a TextView.
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'btnPrice'", Button.class);
  }

  @Override
  public void unbind() {
    PoaFromModel.OrderCardMessageHolder target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.btnPrice = null;

    super.unbind();
  }
}
