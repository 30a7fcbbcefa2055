/*
 * Forwards any click to the listener's onConfirm; a null listener makes clicks do nothing.
 */
package tk.syderia.zwebsocket.widget.emoji

import android.view.View

class ConfirmClickListener(val onEmojiClickListener: EmojiView.OnEmojiClickListener?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        onEmojiClickListener?.onConfirm()
    }

}
