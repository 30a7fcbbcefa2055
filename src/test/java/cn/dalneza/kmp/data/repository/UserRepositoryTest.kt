/*
 * Runs UserRepository against a local HttpServer with two contexts. The captcha endpoint records
 * its request body and sends a reply the test can swap; the user info endpoint returns a fixed
 * profile. The reply helper sends every body as JSON with HTTP 200, so failures come only from the
 * status field. The country test registers no endpoint and starts the Compose resources instead.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import com.evnevex.custom.testing.ComposeTesting
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** 验证码登录、用户资料与国家区号。 */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    private lateinit var server: HttpServer
    private var captchaBody = ""
    /**
     * Volatile since the test thread changes it between calls while the handler reads it on the
     * server's thread.
     */
    @Volatile private var captchaReply = """{"status":"200","message":"ok"}"""

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/capp-api/login/v1.0/c/sendLoginCaptcha") { exchange ->
            captchaBody = exchange.requestBody.readBytes().decodeToString()
            reply(exchange, captchaReply)
        }
        server.createContext("/capp-api/user/c/v1.0/queryUserInfo") { exchange ->
            reply(exchange, """{"status":"200","data":{"userId":"u1","nickName":"小明","mobile":"13800000000","areaCode":"86"}}""")
        }
        server.start()
        CappHNetHostBridge.flushHNet(ak = "ak", ut = "ut", apiUrl = "http://127.0.0.1:${server.address.port}/", apiKey = "k")
    }

    /**
     * Content length is the UTF-8 byte count, not the character count, so the Chinese names in the
     * bodies are sent whole.
     */
    private fun reply(exchange: com.sun.net.httpserver.HttpExchange, text: String) {
        val body = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun captchaIsSentForThePhoneAndARefusalIsThrown() = runBlocking {
        UserRepository().sendLoginCaptcha("86", "13800000000")
        val sent = Json.parseToJsonElement(captchaBody).jsonObject
        assertEquals("13800000000", sent["mobile"]!!.jsonPrimitive.content)
        assertEquals("86", sent["areaCode"]!!.jsonPrimitive.content)

        // Swapping the reply makes the same call fail with HTTP still 200. The status and message
        // fields are carried into HApiException's code and msg.
        captchaReply = """{"status":"40001","message":"发送过于频繁"}"""
        try {
            UserRepository().sendLoginCaptcha("86", "13800000000")
            fail("expected HApiException")
        } catch (e: HApiException) {
            assertEquals("40001", e.code)
            assertEquals("发送过于频繁", e.msg)
        }
    }

    @Test
    fun userInfoGivesTheBooker() = runBlocking {
        val user = UserRepository().queryUserInfo()!!
        assertEquals("小明", user.nickName)
        // areaCode comes from the profile reply as a string, unchanged.
        assertEquals("86", user.areaCode)
    }

    @Test
    fun countryCodesComeGroupedByLetter() = runBlocking {
        ComposeTesting.startResources()

        val groups = UserRepository().getCountry()

        // Comparing the letters with their sorted copy checks that the groups arrive in letter
        // order.
        assertEquals(groups.map { it.letter }.sorted(), groups.map { it.letter })
        // The 86 area code must appear in at least one group's data.
        assertTrue(groups.any { g -> g.data.any { it.areaCode == "86" } })
    }
}
