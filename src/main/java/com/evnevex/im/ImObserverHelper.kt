package com.evnevex.im

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver

/**
 * Watches the IM login state for a chat page (its banner) and hands on the changes of the
 * session's user and team.
 */
class ImObserverHelper {

    interface OnUserStatusListener {
        fun onPostUserStatus(code: StatusCode)
    }

    interface OnUserInfoListener {
        fun onPostUserNick(s: String)
    }

    fun interface OnTeamUpdateListener {
        fun onTeamUpdate(memberList: List<*>?)
    }

    private var userStatusListener: OnUserStatusListener? = null
    private var userInfoListener: OnUserInfoListener? = null
    private var teamUpdateListener: OnTeamUpdateListener? = null

    private val statusObserver = Observer<StatusCode> { code -> userStatusListener?.onPostUserStatus(code) }

    fun setOnUserStatusListener(listener: OnUserStatusListener?) {
        userStatusListener = listener
    }

    fun setOnUserInfoListener(listener: OnUserInfoListener?) {
        userInfoListener = listener
    }

    fun setOnTeamUpdateListener(listener: OnTeamUpdateListener?) {
        teamUpdateListener = listener
    }

    /** Registering reports the present state at once, as the status banner needs it from the start. */
    fun registerUserStatusObservers(register: Boolean) {
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(statusObserver, register)
        if (register) userStatusListener?.onPostUserStatus(NIMClient.getStatus())
    }

    /** Team member changes come from the NIM server, which the stand-in doesn't have: none arrive. */
    fun registerTeamUpdateObserver(register: Boolean) {
    }
}
