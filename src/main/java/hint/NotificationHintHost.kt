package hint

/**
 * A view that shows the notifications-disabled hint of a NotificationHintComponent.
 */
interface NotificationHintHost
