/*
 * Binds the title TextView of CustomFromModel's card holder after the superclass constructor has
 * bound the avatar. Its target field hides the superclass field of the same name, so each class
 * tracks and clears its own fields.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class CustomFromModel$OrderCardMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public CustomFromModel.OrderCardMessageHolder target;

  @UiThread
  public CustomFromModel$OrderCardMessageHolder_ViewBinding(CustomFromModel.OrderCardMessageHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomFromModel.OrderCardMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Runs after this class's field is cleared; a repeated unbind throws at the check above before
    // reaching the superclass.
    super.unbind();
  }
}
