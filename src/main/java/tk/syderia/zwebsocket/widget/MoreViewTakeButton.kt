/*
 * A FrameLayout that inflates more_view_take_btn_layout into itself as children when built, and
 * adds no behaviour of its own.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import tk.syderia.zwebsocket.R

class MoreViewTakeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.more_view_take_btn_layout, this)
    }
}
