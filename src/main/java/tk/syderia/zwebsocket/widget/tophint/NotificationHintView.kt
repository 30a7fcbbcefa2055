/*
 * A FrameLayout banner that hints when the app's notifications are turned off; it starts hidden.
 * refresh() picks the visibility from the system notification setting, the tips and auth texts and
 * whether the user closed the banner, and it asks the component to show when either text is
 * missing. It stays hidden until setComponent() gets a non-null component.
 */
package tk.syderia.zwebsocket.widget.tophint

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import tk.syderia.zwebsocket.databinding.NotificationHintBinding
import hint.NotificationHintComponent
import hint.NotificationHintHost

class NotificationHintView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : FrameLayout(context!!, attrs), NotificationHintHost {
    private val binding = NotificationHintBinding.inflate(LayoutInflater.from(context))
    var notificationHintComponent: NotificationHintComponent? = null
    /**
     * Set by close(); while true, refresh() never makes the banner visible.
     */
    var clickedClose = false
    var tips: String? = null
    var auth: String? = null

    init {
        addView(binding.root)
        visibility = GONE
        binding.closeButton.setOnClickListener {
            close()
        }
    }

    fun areNotificationsEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    fun refresh() {
        val component = this.notificationHintComponent
        if (component == null) {
            // 没有配置manager时候不展示
            visibility = GONE
            return
        }
        // With notifications enabled the banner hides, whatever the texts or close state.
        if (areNotificationsEnabled()) {
            visibility = GONE
        } else if (tips.isNullOrEmpty() || auth.isNullOrEmpty()) {
            // Tips or auth text missing: let the component provide it
            component.show(context)
        } else {
            if (!clickedClose) {
                visibility = VISIBLE
            }
        }
    }

    fun close() {
        clickedClose = true
        visibility = GONE
        notificationHintComponent?.onClose()
    }

    fun setComponent(component: NotificationHintComponent?) {
        // A null argument is ignored, so any earlier component stays attached.
        if (component == null) return
        this.notificationHintComponent = component
        component.attach(this)
    }
}
