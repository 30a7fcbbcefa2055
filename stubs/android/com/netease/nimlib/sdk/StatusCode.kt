// Stand-in for the NetEase NIM SDK's online status (com.netease.nimlib.sdk.StatusCode); see NIMClient.
package com.netease.nimlib.sdk

enum class StatusCode {
    INVALID, UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, PWD_ERROR;

    /** The states the SDK gives up in: the user has to log in again. */
    fun wontAutoLogin(): Boolean = this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR
}
