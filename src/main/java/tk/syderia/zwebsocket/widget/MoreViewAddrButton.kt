/*
 * A FrameLayout that inflates more_view_addr_btn_layout into itself when built and adds no
 * behaviour of its own.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import tk.syderia.zwebsocket.R

class MoreViewAddrButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    init {
        // Passing this as root attaches the inflated views directly as children of this
        // FrameLayout.
        View.inflate(context, R.layout.more_view_addr_btn_layout, this)
    }
}
