/*
 * An image button that toggles between a normal state and a voice state on each click. On each
 * toggle it swaps its drawable and reports the new state to OnVoiceStateListener, passing true
 * when entering voice state. reset() returns the button to the normal state and its drawable
 * without notifying the listener.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import tk.syderia.zwebsocket.R

class VoiceButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    interface OnVoiceStateListener {
        fun onStateChanged(isVoice: Boolean)
    }

    var onChangeState: OnVoiceStateListener? = null
    private var state: STATE = STATE.STATE_NORMAL

    /**
     * Each click flips the state. For example, the first click from STATE_NORMAL shows
     * keyword_btn_bg and reports true, and the next click shows voice_btn_bg and reports false.
     */
    val onClickListener = OnClickListener {
        if (state == STATE.STATE_NORMAL) {
            setImageResource(R.drawable.keyword_btn_bg)
            state = STATE.STATE_VOICE
            onChangeState?.onStateChanged(true)
        } else {
            setImageResource(R.drawable.voice_btn_bg)
            state = STATE.STATE_NORMAL
            onChangeState?.onStateChanged(false)
        }
    }

    init {
        setImageResource(R.drawable.voice_btn_bg)
        setOnClickListener(onClickListener)
    }

    /**
     * Does not call onChangeState, so a caller that resets the button must update its own mode
     * itself.
     */
    fun reset() {
        setImageResource(R.drawable.voice_btn_bg)
        state = STATE.STATE_NORMAL
    }


    enum class STATE {
        STATE_NORMAL, STATE_VOICE
    }

}
