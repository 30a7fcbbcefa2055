/*
 * Finds the seven child widgets of an InputView (the voice, more and emoji buttons and the edit,
 * voice, more and emoji panels) and stores each in the matching target field. unbind nulls the
 * same seven fields. A binding object can be unbound only once.
 */
package tk.syderia.zwebsocket.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.widget.emoji.EmojiView;

public class InputView_ViewBinding implements Unbinder {
  public InputView target;

  @UiThread
  public InputView_ViewBinding(InputView target) {
    // The one-argument form searches the InputView's own children.
    this(target, target);
  }

  @UiThread
  public InputView_ViewBinding(InputView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // any of the seven ids fails at bind time rather than later.
    target.inputVoiceButton = Utils.findRequiredViewAsType(source, R.id.input_voice_btn, "field 'inputVoiceButton'", VoiceButton.class);
    target.inputMoreButton = Utils.findRequiredViewAsType(source, R.id.input_more, "field 'inputMoreButton'", MoreButton.class);
    target.inputEmojiButton = Utils.findRequiredViewAsType(source, R.id.input_emoji, "field 'inputEmojiButton'", EmojiButton.class);
    target.inputEditView = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'inputEditView'", EditInputView.class);
    target.inputVoiceView = Utils.findRequiredViewAsType(source, R.id.input_voice, "field 'inputVoiceView'", VoiceInputView.class);
    target.inputMoreView = Utils.findRequiredViewAsType(source, R.id.input_more_view, "field 'inputMoreView'", MoreView.class);
    target.inputEmojiView = Utils.findRequiredViewAsType(source, R.id.input_emoji_view, "field 'inputEmojiView'", EmojiView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields drops the InputView's references to its child widgets.
    target.inputVoiceButton = null;
    target.inputMoreButton = null;
    target.inputEmojiButton = null;
    target.inputEditView = null;
    target.inputVoiceView = null;
    target.inputMoreView = null;
    target.inputEmojiView = null;
  }
}
