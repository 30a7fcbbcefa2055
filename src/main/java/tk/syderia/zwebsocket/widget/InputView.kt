/*
 * Inflates and binds the input bar, then wires its buttons to its views. The voice toggle swaps
 * the text field for the voice view, the more and emoji buttons toggle their panels, and the emoji
 * panel edits and sends through the text field. All panel switching goes through showPanel, which
 * shows only the view it is given and hides the other one, so null closes both.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import tk.syderia.zwebsocket.R
import tk.syderia.zwebsocket.data.Emoji
import tk.syderia.zwebsocket.widget.emoji.EmojiView

/**
 * The chat's input bar: text field, voice mode, emoji panel and the more panel (picture, camera).
 * One panel shows at a time.
 */
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  @JvmField @BindView(R.id.input_voice_btn) var inputVoiceButton: VoiceButton? = null
  @JvmField @BindView(R.id.input_more) var inputMoreButton: MoreButton? = null
  @JvmField @BindView(R.id.input_emoji) var inputEmojiButton: EmojiButton? = null
  @JvmField @BindView(R.id.input_edit) var inputEditView: EditInputView? = null
  @JvmField @BindView(R.id.input_voice) var inputVoiceView: VoiceInputView? = null
  @JvmField @BindView(R.id.input_more_view) var inputMoreView: MoreView? = null
  @JvmField @BindView(R.id.input_emoji_view) var inputEmojiView: EmojiView? = null

  /** Receives each text the user sends. */
  var onSend: ((String) -> Unit)?
    get() = inputEditView!!.onSend
    set(value) {
      // No copy is kept here; the text field's own callback is read and written. A value set here
      // is therefore what both the keyboard send action and the emoji confirm call.
      inputEditView!!.onSend = value
    }

  init {
    orientation = VERTICAL
    View.inflate(context, R.layout.input_view_layout, this)
    ButterKnife.bind(this)
    inputVoiceButton!!.onChangeState = object : VoiceButton.OnVoiceStateListener {
      override fun onStateChanged(isVoice: Boolean) {
        inputVoiceView!!.visibility = if (isVoice) VISIBLE else GONE
        inputEditView!!.visibility = if (isVoice) GONE else VISIBLE
        showPanel(null)
      }
    }
    inputMoreButton!!.onChangeState = object : MoreButton.OnChangeStateListener {
      override fun onStateChanged() {
        // If the more panel is open, both panels close; otherwise it opens and the emoji panel
        // closes. Unlike the emoji button, this leaves voice mode as it is.
        showPanel(if (inputMoreView!!.visibility == VISIBLE) null else inputMoreView)
      }
    }
    inputEmojiButton!!.setOnClickListener {
      // Voice mode is left first so that the text field is visible while emojis are picked.
      leaveVoice()
      showPanel(if (inputEmojiView!!.visibility == VISIBLE) null else inputEmojiView)
    }
    inputEmojiView!!.init(object : EmojiView.OnEmojiClickListener {
      override fun onEmojiSelected(emoji: Emoji?) {
        val edit = inputEditView!!.editText!!
        // The whole text is replaced with the old text plus the tag, so the tag always lands at
        // the end, not at the cursor. A null emoji adds nothing.
        edit.setText(edit.text.toString() + (emoji?.tag ?: ""))
      }

      override fun onDelete() {
        inputEditView!!.editText!!.deleteLastEmoji()
      }

      override fun onConfirm() {
        // Uses the same send as the keyboard action, so blank text is ignored and sent text clears
        // the field.
        inputEditView!!.send()
      }
    })
  }

  private fun leaveVoice() {
    inputVoiceButton!!.reset()
    inputVoiceView!!.visibility = GONE
    inputEditView!!.visibility = VISIBLE
  }

  private fun showPanel(panel: View?) {
    inputMoreView!!.visibility = if (panel === inputMoreView) VISIBLE else GONE
    inputEmojiView!!.visibility = if (panel === inputEmojiView) VISIBLE else GONE
  }
}
