/*
 * Binds the message_from_image ImageView into ImageMessageHolder on top of the avatar binding done
 * by AvatarEpoxyHolder_ViewBinding. On unbind it nulls that view before letting the superclass
 * null the avatar.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class ImageMessageFromModel$ImageMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public ImageMessageFromModel.ImageMessageHolder target;

  @UiThread
  public ImageMessageFromModel$ImageMessageHolder_ViewBinding(
      ImageMessageFromModel.ImageMessageHolder target, View source) {
    // The super call must come first; it binds avatarIV and stores the target in the superclass's
    // own field.
    super(target, source);

    this.target = target;

    target.sendImage = Utils.findRequiredViewAsType(source, R.id.message_from_image, "field 'sendImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageMessageFromModel.ImageMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendImage = null;

    super.unbind();
  }
}
