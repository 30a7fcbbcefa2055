package hint

import android.content.Context

/**
 * Supplies the notifications-disabled hint to its host view.
 */
interface NotificationHintComponent {
  fun attach(host: NotificationHintHost)

  /**
   * Called when the host has no tips/auth text yet.
   */
  fun show(context: Context)

  fun onClose()
}
