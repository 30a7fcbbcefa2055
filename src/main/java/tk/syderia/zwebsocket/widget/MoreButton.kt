/*
 * An image button that shows more_btn_bg and, on every click, calls the registered
 * OnChangeStateListener with no argument. It keeps no state of its own, so the listener decides
 * what each click means.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import tk.syderia.zwebsocket.R

class MoreButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    interface OnChangeStateListener {
        fun onStateChanged()
    }

    var onChangeState: OnChangeStateListener? = null

    val onClickListener =
        OnClickListener {
            onChangeState?.onStateChanged()
        }

    init {
        setImageResource(R.drawable.more_btn_bg)
        setOnClickListener(onClickListener)
    }
}
