/*
 * Looks up the sent image view and the failure icon in the item view on construction, after the
 * avatar binding. unbind sets both fields back to null.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;

public class ImageMessageSendModel$ImageMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public ImageMessageSendModel.ImageMessageHolder holder;

  @UiThread
  public ImageMessageSendModel$ImageMessageHolder_ViewBinding(
      ImageMessageSendModel.ImageMessageHolder holder, View source) {
    super(holder, source);
    this.holder = holder;

    // Both lookups throw if the id is missing or the view is not an ImageView.
    holder.sendImage = Utils.findRequiredViewAsType(source, R.id.message_send_image, "field 'sendImage'", ImageView.class);
    holder.failureIV = Utils.findRequiredViewAsType(source, R.id.failure_iv, "field 'failureIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageMessageSendModel.ImageMessageHolder holder = this.holder;
    // A second unbind throws, because the first one already cleared the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.sendImage = null;
    holder.failureIV = null;

    super.unbind();
  }
}
