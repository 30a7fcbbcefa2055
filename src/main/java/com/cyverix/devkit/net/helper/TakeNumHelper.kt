/*
 * Hands out a cached upload token with a per-token sequence number through a listener, fetching a
 * new token when the cached one is too old. getKey checks the token's age and either reuses it or
 * calls getUploadToken, which fetches, stores and hands out a token or reports failure. The token,
 * its fetch time and the counters are shared singleton state.
 */
package com.cyverix.devkit.net.helper

import com.cyverix.devkit.data.api.IVersionService
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog

import kotlin.jvm.JvmStatic

class TakeNumHelper private constructor() {

    /**
     * onFail receives a text reason when no usable token can be obtained.
     */
    open interface KeyBackListener {
        fun onKeyBack(ossTokenBean: OssTokenBean?, equence: Int)

        fun onFail(message: String)
    }

    companion object {

        @Volatile
        private var instance: TakeNumHelper? = null

        @JvmStatic
        fun getInstance(): TakeNumHelper? {
            if (instance == null) {
                synchronized(TakeNumHelper::class.java) {
                    if (instance == null) instance = TakeNumHelper()
                }
            }
            return instance
        }
    }

    private var ossTokenBean: OssTokenBean? = null

    /**
     * Fetch attempts in the current getKey call; getUploadToken gives up after two.
     */
    private var current = 0

    private var equence = 0
    /**
     * Time in ms when ossTokenBean was stored; 0 until the first fetch.
     */
    private var getTime: Long = 0
    /**
     * True only if a token is cached and less than 70% of validMinutes has passed, e.g.
     * validMinutes 10 gives 10*60*1000*0.7 = 420000 ms, so a token fetched 8 minutes ago is
     * refetched.
     */
    private fun isValidate(): Boolean {
        val div = System.currentTimeMillis() - getTime
        val bean = ossTokenBean ?: return false
        val minute: Double = bean.validMinutes * 60 * 1000 * 0.7
        HLog.d("上传阿里云取号，已过Time:$div，剩余Time:$minute")
        return div < minute
    }

    suspend fun getKey(keyBackListener: KeyBackListener) {
        // Resetting here gives every call its own budget of two fetches.
        current = 0
        // 原来 token 是否可以使用
        if (!isValidate()) {
            getUploadToken(keyBackListener)
        } else {
            current = 0
            // Each caller that reuses the same token gets the next equence number; token and number are
            // taken together, so uploads started at once never share a key.
            val (bean, number) = synchronized(this) { ossTokenBean to equence++ }
            keyBackListener.onKeyBack(bean, number)
        }
    }


    private suspend fun getUploadToken(keyBackListener: KeyBackListener) {
        // The recursive call below re-enters here when a fresh token is already stale, so this cap
        // ends that loop.
        if (current >= 2) {
            keyBackListener.onFail("GetUploadToken Failure,token expired")
            return
        }
        current++
        try {
            // Any exception from the request or from parsing reaches onFail with its message.
            val service = Net.of( IVersionService::class.java)
            val bean = service.getOssToken()
            bean.parse()?.let {
                // A fresh token restarts numbering at 0 and is handed out here while it is still
                // valid.
                synchronized(this) {
                    // All three are set under one lock so the synchronized hand-outs pair the new
                    // token with its reset number.
                    getTime = System.currentTimeMillis()
                    ossTokenBean = it
                    equence = 0
                }
                if (isValidate()) {
                    val (token, number) = synchronized(this) { ossTokenBean to equence++ }
                    keyBackListener.onKeyBack(token, number)
                } else {
                    getUploadToken(keyBackListener)
                }
            } ?: keyBackListener.onFail("GetUploadToken Failure,empty token")
        } catch (e: Exception) {
            keyBackListener.onFail("GetUploadToken Failure,${e.message}")
        }
    }

}
