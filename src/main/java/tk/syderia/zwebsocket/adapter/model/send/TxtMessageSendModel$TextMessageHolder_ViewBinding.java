/*
 * Binds the sent text view and the failure icon from the inflated item view on construction, after
 * the avatar binding, and sets both fields to null on unbind. unbind may run only once per
 * instance.
 */
package tk.syderia.zwebsocket.adapter.model.send;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;
import tk.syderia.zwebsocket.widget.emoji.EmojiTextView;

public class TxtMessageSendModel$TextMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public TxtMessageSendModel.TextMessageHolder holder;

  @UiThread
  public TxtMessageSendModel$TextMessageHolder_ViewBinding(TxtMessageSendModel.TextMessageHolder holder,
      View source) {
    super(holder, source);
    this.holder = holder;

    // The text view must be an EmojiTextView, or the lookup throws with the quoted field name in
    // its message.
    holder.rightview = Utils.findRequiredViewAsType(source, R.id.message_send_textview, "field 'rightview'", EmojiTextView.class);
    holder.failureIV = Utils.findRequiredViewAsType(source, R.id.failure_iv, "field 'failureIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    TxtMessageSendModel.TextMessageHolder holder = this.holder;
    // The holder reference is cleared before the fields, so a second unbind throws here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.rightview = null;
    holder.failureIV = null;

    super.unbind();
  }
}
