package util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import tk.syderia.zwebsocket.data.EmojiRepository

/**
 * Emoji tags in chat text: shown as pictures, deleted as one unit.
 */
object EmojiUtil {
  private val TAG = Regex("\\[[^\\[\\]]+]")

  /** The text with each known tag drawn as its emoji, at the line height of the view. */
  @JvmStatic
  fun toEmojiText(view: TextView, text: String): CharSequence {
    val builder = SpannableStringBuilder(text)
    val size = view.lineHeight
    for (match in TAG.findAll(text)) {
      val emoji = EmojiRepository.find(match.value) ?: continue
      val drawable = ContextCompat.getDrawable(view.context, emoji.file) ?: continue
      drawable.setBounds(0, 0, size, size)
      builder.setSpan(ImageSpan(drawable), match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
  }

  /** Where the last emoji starts if the text ends with one, else the last character. */
  @JvmStatic
  fun lastEmojiStart(view: EditText): Int {
    val text = view.text?.toString() ?: return 0
    val last = TAG.findAll(text).lastOrNull()
    if (last != null && last.range.last == text.length - 1 && EmojiRepository.find(last.value) != null) {
      return last.range.first
    }
    return maxOf(0, text.length - 1)
  }
}
