// Stand-in for Aliyun EMAS APM (a remote monitoring service that no registry serves): options are
// kept, nothing is sent anywhere.
package com.aliyun.emas.apm

object Apm {
    private var options: ApmOptions? = null
    private var userId: String? = null
    private var userNick: String? = null

    @JvmStatic
    fun preStart(options: ApmOptions) {
        this.options = options
    }

    @JvmStatic
    fun start() {}

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun setUserNick(userNick: String?) {
        this.userNick = userNick
    }
}
