package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import tk.syderia.zwebsocket.R

/**
 * Opens and closes the emoji panel of the input bar.
 */
class EmojiButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  AppCompatImageView(context, attrs) {
  init {
    setImageResource(R.drawable.emoji_btn_bg)
  }
}
