package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import tk.syderia.zwebsocket.R
import tk.syderia.zwebsocket.widget.emoji.EmojiEditText

/**
 * The text field of the input bar; the keyboard's send action hands its text on and clears it.
 */
class EditInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs) {

  @JvmField
  @BindView(R.id.input_edittext)
  var editText: EmojiEditText? = null

  var onSend: ((String) -> Unit)? = null

  init {
    View.inflate(context, R.layout.edit_input_layout, this)
    ButterKnife.bind(this)
    editText!!.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        send()
        true
      } else {
        false
      }
    }
  }

  /** Sends the typed text unless it is blank. */
  fun send() {
    val text = editText!!.text?.toString()?.trim().orEmpty()
    if (text.isEmpty()) return
    onSend?.invoke(text)
    editText!!.setText("")
  }
}
