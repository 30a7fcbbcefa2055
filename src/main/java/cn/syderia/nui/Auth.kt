package cn.syderia.nui

import com.alibaba.fastjson.JSONObject

/**
 * Credentials for the speech service. With GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES the app key and
 * the AccessKey pair travel in the ticket, and the recogniser gets its token with them.
 */
object Auth {
    enum class GetTicketMethod {
        GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES
    }

    private var appKey = ""
    private var accessKey = ""
    private var accessKeySecret = ""
    private var method = GetTicketMethod.GET_ACCESS_IN_CLIENT_FOR_ONLINE_FEATURES

    fun setAppKey(key: String) {
        appKey = key
    }

    fun setAccessKey(key: String) {
        accessKey = key
    }

    fun setAccessKeySecret(secret: String) {
        accessKeySecret = secret
    }

    fun getTicket(method: GetTicketMethod): JSONObject {
        this.method = method
        val ticket = JSONObject()
        ticket["app_key"] = appKey
        ticket["ak_id"] = accessKey
        ticket["ak_secret"] = accessKeySecret
        return ticket
    }

    /**
     * Puts the current credentials into [param] before a dialog; the recogniser renews a token that
     * expires within [distanceExpireTime] seconds with them.
     */
    fun refreshTokenIfNeed(param: JSONObject, distanceExpireTime: Long): JSONObject {
        param.putAll(getTicket(method))
        param["distance_expire_time"] = distanceExpireTime
        return param
    }
}
