/*
 * A single shared instance, created eagerly in the companion, tracks whether a NIM login was
 * requested. logined turns true as soon as login is handed to AuthService, without waiting for
 * NIM's result, and logoutNim turns it back to false. A failed or empty account answer leaves it
 * false and is only logged, so a later connect tries again.
 */
package com.evnevex.custom.business.im.utils

import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.NimAccountInfo
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetCallback
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.NetRoot
import com.cyverix.devkit.utils.HLog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import retrofit2.Call
import retrofit2.Response

/**
 * The legacy IM account: connect() fetches the user's IM id and token (capp-api/im/v2.0/c/imInfo)
 * once, keeps them in UserLocal and logs into NIM with them; logoutNim() drops both.
 */
class ImUtils private constructor() {

    private var logined = false

    fun isLogined(): Boolean = logined

    /**
     * Nothing here checks logined, so calling connect again issues another login with the same id
     * and token.
     */
    fun connect() {
        if (!UserLocal.isLogin()) return
        val cached = UserLocal.userImInfo
        if (cached != null) {
            login(cached.imId, cached.imToken)
            return
        }
        NetManager.of(IIMService::class.java).getNimAccountInfo(UserLocal.userId, 1)
            .enqueue(object : NetCallback<NimAccountInfo>() {
                override fun onResult(data: NimAccountInfo?) {
                    // A successful call with no data caches nothing, so the next connect requests
                    // the account again.
                    if (data == null) return
                    UserLocal.setUserImInfo(data.imId, data.imToken)
                    login(data.imId, data.imToken)
                }

                override fun onServerError(call: Call<NetRoot<NimAccountInfo>>?, body: NetRoot<NimAccountInfo>?, response: Response<NetRoot<NimAccountInfo>>?) {
                    // Server and HTTP failures are only logged; with nothing cached, a later
                    // connect retries the request.
                    HLog.e("IM account: " + body?.message)
                }

                override fun onHttpError(call: Call<NetRoot<NimAccountInfo>>?, t: Throwable?) {
                    HLog.e("IM account", t)
                }
            })
    }

    private fun login(imId: String?, imToken: String?) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(imId, imToken))
        // Set right after the request is handed over; AuthService's login result is not watched
        // here.
        logined = true
    }

    fun logoutNim() {
        // Clearing the cache first makes the next connect fetch a fresh id and token rather than
        // reuse the old ones.
        UserLocal.setUserImInfo(null, null)
        NIMClient.getService(AuthService::class.java).logout()
        logined = false
    }

    companion object {
        private val single = ImUtils()

        @get:JvmName("instanceValue")
        val instance: ImUtils? get() = single

        @JvmStatic
        fun getInstance(): ImUtils? = single
    }
}
