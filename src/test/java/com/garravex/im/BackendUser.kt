package com.garravex.im

import android.app.Application
import android.content.res.Resources
import android.os.Looper
import com.cyverix.devkit.net.Net
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.testing.BackendLogin
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * A user of the backend stand-in, logged in by SMS captcha, with the IM account the backend issues
 * for him; devkit Net sends his token through the app's TokenInterceptor.
 */
class BackendUser(mobile: String) {
    val token: String
    val userId: String
    private var session: String? = null

    init {
        call("capp-api/login/v1.0/c/sendLoginCaptcha", """{"areaCode":"86","mobile":"$mobile"}""")
        val login = call("capp-api/login/v1.0/c/mobileCaptchaLogin",
            """{"areaCode":"86","mobile":"$mobile","captcha":"${Backend.sentCaptcha(mobile)}"}""")
        token = login.get("userToken").asString
        session = token
        userId = login.getAsJsonObject("userInfo").get("userId").asString
        // As the app keeps a login: TokenInterceptor sends this user's token and the access key.
        UserLocal.setAccessKey(BackendLogin.AK)
        UserLocal.setUser(LoginBean().apply {
            userInfo = login.getAsJsonObject("userInfo").apply { addProperty("userToken", token) }.toString()
        })
        Net.INS.init(Backend.baseUrl())
    }

    /** POSTs JSON to the gateway as this user (or anonymously before login) and returns the envelope's data. */
    fun call(path: String, body: String): JsonObject {
        val conn = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("ak", BackendLogin.AK)
        session?.let { conn.setRequestProperty("ut", it) }
        conn.outputStream.use { it.write(body.toByteArray()) }
        val root = JsonParser.parseString(conn.inputStream.bufferedReader().readText()).asJsonObject
        return root.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: root
    }

    /** Logs in to IM through HIM with the account from capp-api/im/v3.0/c/imAccountInfo. */
    fun loginIm(app: Application): String {
        val account = call("capp-api/im/v3.0/c/imAccountInfo", "{}")
        val imId = account.get("imId").asString
        var ok = false
        HIM.init(imApp(app), app.resources.getInteger(R.integer.im_sdk_app_id), imId, account.get("userSig").asString, userId, false) { success, _ -> ok = success }
        shadowOf(Looper.getMainLooper()).idle()
        check(ok) { "IM login failed" }
        return imId
    }

    companion object {
        /** The app as handed to the IM SDK, its api_url setting naming this test's backend (where the IM stand-in asks for groups). */
        fun imApp(app: Application): Application = object : Application() {
            init { attachBaseContext(app) }
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.api_url) Backend.baseUrl() else super.getString(id)
            }
        }

        /** Customer service (IM id service_1, userSig signed as the backend stand-in signs it) says [text] in the group. */
        fun serviceSays(groupId: String, text: String) {
            val expiry = System.currentTimeMillis() / 1000 + 3600
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
            val hex = mac.doFinal("service_1:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
            val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("service_1:$expiry:$hex".toByteArray())
            val app = RuntimeEnvironment.getApplication()
            var said = false
            HIM.init(imApp(app), app.resources.getInteger(R.integer.im_sdk_app_id), "service_1", sig, "service_1", false) { _, _ ->
                V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), null, groupId, 0, false, null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onProgress(progress: Int) {}
                        override fun onSuccess(t: V2TIMMessage) = HIM.logout { _, _ -> said = true }
                        override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
                    })
            }
            waitFor { said }
        }

        /** Runs the main looper until [condition] holds (network replies arrive on other threads). */
        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
