/*
 * Serializable native payment outcome kinds, encoded by constant name.
 */
package com.brimeria.kmp.capp.bridge

import kotlinx.serialization.Serializable

@Serializable
enum class NativePaymentState {
    RETURNED,
    CANCELLED,
    LAUNCH_FAILED
}
