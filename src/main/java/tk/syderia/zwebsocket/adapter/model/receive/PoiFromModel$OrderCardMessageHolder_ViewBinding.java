/*
 * Binds the four card views of a PoiFromModel holder from an inflated item view and releases them
 * on unbind. The base avatar binding runs first, then each child view is looked up by id. Unbind
 * clears this target, nulls the fields and then delegates to the base. A second unbind throws
 * because the target is already null.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class PoiFromModel$OrderCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public PoiFromModel.OrderCardMessageHolder target;

  @UiThread
  public PoiFromModel$OrderCardMessageHolder_ViewBinding(
      PoiFromModel.OrderCardMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws at once if the layout lacks this id or the view has another type.
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'tvImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'tvSubTitle'", TextView.class);
    // Here textView5 is read as a plain TextView, while the Poa card binds the same id as a
    // Button.
    target.tvSubTitle2 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'tvSubTitle2'", TextView.class);
  }

  @Override
  public void unbind() {
    PoiFromModel.OrderCardMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImage = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvSubTitle2 = null;

    super.unbind();
  }
}
