// Stand-in for the NetEase NIM SDK's login service (com.netease.nimlib.sdk.auth.AuthService); see
// NIMClient. There is no NIM server: an account with a token logs in, and the status observers hear
// LOGINING and then LOGINED (or UNLOGIN for a missing account).
package com.netease.nimlib.sdk.auth

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode

class AuthService private constructor() {

    var account: String? = null
        private set

    fun login(info: LoginInfo) {
        NIMClient.status = StatusCode.LOGINING
        if (info.account.isNullOrEmpty() || info.token.isNullOrEmpty()) {
            NIMClient.status = StatusCode.UNLOGIN
            return
        }
        account = info.account
        NIMClient.status = StatusCode.LOGINED
    }

    fun logout() {
        account = null
        NIMClient.status = StatusCode.UNLOGIN
    }

    companion object {
        @JvmField
        val INSTANCE = AuthService()
    }
}
