package events

/**
 * Listener type held by Hchat (nothing sets it yet).
 */
interface ChatListener
