/*
 * Registers this device's push channel with the backend. pushRegister builds the request
 * parameters with getRegisterPushChannel, sends them from an IO coroutine and logs the outcome,
 * while the caller returns at once.
 */
package com.evnevex.custom.push

import android.os.Build
import com.evnevex.custom.base.net.Net
import com.evnevex.custom.base.utils.HLog
import com.evnevex.custom.base.utils.PhoneInfo
import com.evnevex.custom.data.api.IBaseService
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PushUtils {

    fun pushRegister(pushGateWay: Int, pushToken: String) {
        // Running on Dispatchers.IO keeps the network call off the calling thread.
        MainScope().launch(Dispatchers.IO) {
            try {
                Net.of(IBaseService::class.java).registerPushChannel(getRegisterPushChannel(pushGateWay, pushToken))
                HLog.i("push registe successed!")
            } catch (e: Exception) {
                HLog.e("push register error:" + e.message)
            }
        }
    }
    internal fun getRegisterPushChannel(pushGateway: Int, pushToken: String): TreeMap<String, String> {
        // A TreeMap keeps the keys in sorted order when iterated.
        val map = TreeMap<String, String>()
        map["appKey"] = "com.evnevex.custom"
        map["appType"] = "1"
        map["appVersion"] = "9.1.1"
        // deviceToken carries the device ID, while the gateway token goes under pushToken.
        map["deviceToken"] = PhoneInfo.getDeviceID()
        map["os"] = "1"
        map["osVersion"] = Build.VERSION.RELEASE
        map["pushGateway"] = pushGateway.toString()
        map["pushToken"] = pushToken.toString()
        map["userType"] = "1"
        return map
    }
}
