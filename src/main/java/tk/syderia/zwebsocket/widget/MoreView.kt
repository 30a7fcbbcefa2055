/*
 * Inflates the more-options layout and sends its two buttons to permission requests on the hosting
 * activity. picButton asks for storage permission and takeButton asks for camera permission. Both
 * calls run only when the view's context is an HChatActivity; under any other context a tap does
 * nothing.
 */
package tk.syderia.zwebsocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tk.syderia.zwebsocket.databinding.MoreLayoutBinding
import tk.syderia.zwebsocket.HChatActivity

class MoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,) : FrameLayout(context, attrs) {

    /**
     * Inflated with no parent, so layout_* attributes on the XML root are not applied. The root
     * gets FrameLayout default params from addView below.
     */
    private val binding = MoreLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        binding.picButton.setOnClickListener {
            triggerFirstAction()
        }
        binding.takeButton.setOnClickListener {
            triggerSecondAction()
        }
    }

    fun triggerFirstAction() {
        (context as? HChatActivity)?.requestStoragePermission()
    }

    fun triggerSecondAction() {
        (context as? HChatActivity)?.requestCameraPermission()
    }
}
