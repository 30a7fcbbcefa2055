/*
 * An edit text whose content goes through EmojiUtil. setText converts a plain string and puts the
 * cursor at the end. deleteLastEmoji removes one whole emoji from the end instead of one
 * character.
 */
package tk.syderia.zwebsocket.widget.emoji

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import util.EmojiUtil

class EmojiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * 删除一个表情，不是单个字符
     */
    fun deleteLastEmoji() {
        if (length() > 0) {
            // Cuts from the start of the last emoji, as EmojiUtil reports it, through to the end
            // of the text.
            val lastIndex = EmojiUtil.lastEmojiStart(this)
            text!!.delete(lastIndex, length())
        }
    }

    fun setText(text: String?) {
        // text must be non-null; the !! throws on null.
        super.setText(EmojiUtil.toEmojiText(this, text!!))
        setSelection(getText()!!.length)
    }
}
