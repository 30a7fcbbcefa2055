/*
 * Combines storage and events with UI hooks that do nothing by default, except showToast, which
 * forwards to HToast.
 */
package cn.dalneza.kmp.tripplan.platform

import cn.dalneza.kmp.base.widget.HToast

interface TripPlatformBridge : KeyValueStorage, NativeEventBridge {
    fun showLoading(message: String = "") = Unit
    fun hideLoading() = Unit
    fun navigateTo(url: String) = Unit
    fun showToast(message: String) {
        HToast.show(message)
    }
}
