/*
 * Event bridge whose default methods drop emitted events and answer every subscription with
 * Subscription.EMPTY.
 */
package cn.dalneza.kmp.tripplan.platform

interface NativeEventBridge {
    fun emit(eventName: String, payload: String) = Unit
    fun subscribe(eventName: String, callback: (String) -> Unit): Subscription = Subscription.EMPTY
}
