/*
 * Puts the EmojiEditText child of an EditInputView into its editText field when constructed, and
 * clears that field on unbind.
 */
package tk.syderia.zwebsocket.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tk.syderia.zwebsocket.R;
import tk.syderia.zwebsocket.widget.emoji.EmojiEditText;

public class EditInputView_ViewBinding implements Unbinder {
  public EditInputView target;

  @UiThread
  public EditInputView_ViewBinding(EditInputView target) {
    // Uses the view itself as the source, so the lookup searches the target's own children.
    this(target, target);
  }

  @UiThread
  public EditInputView_ViewBinding(EditInputView target, View source) {
    this.target = target;

    // Throws if R.id.input_edittext is missing or is not an EmojiEditText; the quoted string names
    // the field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'editText'", EmojiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInputView target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
  }
}
