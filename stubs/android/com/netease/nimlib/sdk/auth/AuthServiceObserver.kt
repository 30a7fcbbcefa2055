// Stand-in for the NetEase NIM SDK's login observers (com.netease.nimlib.sdk.auth.AuthServiceObserver);
// see NIMClient.
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

class AuthServiceObserver private constructor() {

    private val statusObservers = mutableListOf<Observer<StatusCode>>()

    fun observeOnlineStatus(observer: Observer<StatusCode>, register: Boolean) {
        if (register) statusObservers.add(observer) else statusObservers.remove(observer)
    }

    internal fun notifyStatus(code: StatusCode) {
        // Observers run on the calling thread, not the SDK's main thread.
        statusObservers.toList().forEach { it.onEvent(code) }
    }

    companion object {
        @JvmField
        val INSTANCE = AuthServiceObserver()
    }
}
