/*
 * Binds the single text view of a TxtMessageFromModel holder after the avatar base binding, and
 * releases it on unbind. Unbind nulls the field before delegating to the base. A second call
 * throws because the target was already cleared.
 */
package tk.syderia.zwebsocket.adapter.model.receive;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.adapter.model.AvatarEpoxyHolder_ViewBinding;
import tk.syderia.zwebsocket.widget.emoji.EmojiTextView;

public class TxtMessageFromModel$TextMessageHolder_ViewBinding extends AvatarEpoxyHolder_ViewBinding {
  public TxtMessageFromModel.TextMessageHolder target;

  @UiThread
  public TxtMessageFromModel$TextMessageHolder_ViewBinding(
      TxtMessageFromModel.TextMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws at once if the layout lacks this id or the view is not an EmojiTextView.
    target.fromTextView = Utils.findRequiredViewAsType(source, R.id.message_from_text_view, "field 'fromTextView'", EmojiTextView.class);
  }

  @Override
  public void unbind() {
    TxtMessageFromModel.TextMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromTextView = null;

    super.unbind();
  }
}
