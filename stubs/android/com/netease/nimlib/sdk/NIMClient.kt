// Stand-in for the NetEase NIM SDK's entry point (com.netease.nimlib.sdk.NIMClient). The served
// basesdk 3.2.0 needs its native libraries and its own service process, which don't run under
// Robolectric, and a NIM server can't be had: this one keeps the login state and the messages in
// the process and fires the observers itself.
package com.netease.nimlib.sdk

import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve

object NIMClient {

    internal var status: StatusCode = StatusCode.UNLOGIN
        set(value) {
            field = value
            AuthServiceObserver.INSTANCE.notifyStatus(value)
        }

    @JvmStatic
    fun getStatus(): StatusCode = status

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getService(type: Class<T>): T = when (type) {
        MsgService::class.java -> MsgService.INSTANCE
        MsgServiceObserve::class.java -> MsgServiceObserve.INSTANCE
        AuthService::class.java -> AuthService.INSTANCE
        AuthServiceObserver::class.java -> AuthServiceObserver.INSTANCE
        else -> throw IllegalArgumentException("no NIM service " + type.name)
    } as T
}
