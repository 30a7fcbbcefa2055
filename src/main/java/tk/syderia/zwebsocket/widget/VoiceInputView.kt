/*
 * A FrameLayout that inflates voice_input_layout into itself as children when built, with no
 * behaviour of its own.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import tk.syderia.zwebsocket.R

class VoiceInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.voice_input_layout, this)
    }
}
