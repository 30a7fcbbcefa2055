package com.evnevex.custom.testing

import android.content.SharedPreferences
import android.os.Looper
import cn.dalneza.mpaas.HBC_AP_SHAR_RES_FILE
import cn.dalneza.mpaas.data.HBCH5NotificationKeys
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.net.helper.TakeNumHelper
import com.cyverix.devkit.utils.DataBus
import com.evnevex.custom.base.net.TokenInterceptor
import com.evnevex.custom.data.Constants
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** Starts the backend stand-in, points devkit's Net at it and signs a user in as the login mini-app does. */
object BackendLogin {
    const val AK = "capp-fallback-ak"

    fun start(): String {
        val port = Backend.start(0)
        val url = "http://127.0.0.1:$port/"
        Net.INS.init(url, listOf(TokenInterceptor()))
        UserLocal.setAccessKey(AK)
        return url
    }

    /**
     * Stops the backend and forgets what start/login left in process-wide state (UserLocal's cached
     * user and key, devkit's cached upload token, a relayed sign-out), so later tests start signed out.
     */
    fun stop() {
        Backend.stop()
        for (name in listOf("user", "accessKey")) {
            UserLocal::class.java.getDeclaredField(name).apply { isAccessible = true }.set(UserLocal, null)
        }
        TakeNumHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // A sign-out that the H5 side relays stays on DataBus (sticky): the next test's main page would replay it.
        (DataBus::class.java.getDeclaredField("bus\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>)
            .let { (it.value as MutableMap<*, *>).remove(HBCH5NotificationKeys.EVENT_LOGOUT) }
        // The mPaaS storage stand-in keeps its preferences for the whole run: drop the user and key saved there.
        val store = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), HBC_AP_SHAR_RES_FILE)
        (APSharedPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(store) as SharedPreferences)
            .edit().remove(Constants.HBC_AK).remove(Constants.HBC_USER_INFO).commit()
    }

    /** Logs [mobile] in at the backend by SMS captcha and hands the user to UserLocal (login_info_event). */
    fun login(mobile: String): LoginBean {
        post("capp-api/login/v1.0/c/sendLoginCaptcha", """{"areaCode":"+86","mobile":"$mobile"}""")
        val captcha = Backend.sentCaptcha(mobile)!!
        val data = post("capp-api/login/v1.0/c/mobileCaptchaLogin",
            """{"areaCode":"+86","mobile":"$mobile","captcha":"$captcha"}""").getAsJsonObject("data")
        val info = data.getAsJsonObject("userInfo")
        info.addProperty("userToken", data.get("userToken").asString)
        val user = LoginBean().apply {
            userId = info.get("userId").asString
            userInfo = info.toString()
        }
        UserLocal.setUser(user)
        return user
    }

    private fun post(path: String, json: String): JsonObject {
        val request = Request.Builder().url(Backend.baseUrl() + path).header("ak", AK)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            return Gson().fromJson(it.body!!.string(), JsonObject::class.java)
        }
    }

    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
