package com.evnevex.custom.base

/**
 * Declares no members and extends no class.
 */
class CclxPushReceiver {
}
