/*
 * A text view that runs plain strings through EmojiUtil.toEmojiText before display. emojiSize
 * lives in the companion, so setEmojiSize on any instance changes the single shared value, 68 by
 * default, for every EmojiTextView.
 */
package tk.syderia.zwebsocket.widget.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import util.EmojiUtil

class EmojiTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setText(text: String?) {
        // A null text throws at the !! before conversion.
        setText(EmojiUtil.toEmojiText(this, text!!))
    }
    fun setEmojiSize(emojiSize: Int) {
        Companion.emojiSize = emojiSize
    }

    companion object {
        var emojiSize = 68
    }
}
