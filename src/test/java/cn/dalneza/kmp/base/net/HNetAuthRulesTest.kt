/*
 * Runs the project's repositories against a local HttpServer whose single handler records every ak
 * header. It answers from that header or from a forced business status. setUp points HNet at the
 * server through CappHNetHostBridge.flushHNet and plants a user. The tests check that an ak
 * failure retries once with a backup key, that a second failure reaches the caller, and that a
 * session-expiry code lets the caller clear the session and fire the logout hook. tearDown resets
 * the shared user and hook.
 */
package cn.dalneza.kmp.base.net

import cn.dalneza.kmp.data.bean.HUserBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.local.HUserLocal
import cn.dalneza.kmp.data.repository.CityRepository
import cn.dalneza.kmp.data.repository.TravelRepository
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Collections

/** HNet 的鉴权规则：经本机 HTTP 服务走项目自己的仓储与 HNet。 */
@RunWith(RobolectricTestRunner::class)
class HNetAuthRulesTest {
    private lateinit var server: HttpServer
    /**
     * Synchronized because the handler adds to it on the server's thread while the test reads it.
     */
    private val seenAks = Collections.synchronizedList(mutableListOf<String?>())

    /** 按请求的 ak 头决定回复：BAD_AK 鉴签失败，其余返回 [okBody]；[statusForAll] 非空时一律返回该业务码。 */
    @Volatile private var statusForAll: String? = null

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val ak = exchange.requestHeaders.getFirst("ak")
            seenAks.add(ak)
            val body = when {
                // The forced status is checked before the ak, so every request gets the same code
                // whatever key it carries.
                statusForAll != null -> """{"status":"$statusForAll","message":"登录已失效","data":null}"""
                ak == BAD_AK -> """{"status":"10011","message":"AK鉴签失败","data":null}"""
                else -> """{"status":"200","message":"ok","data":[{"cityId":217,"cityName":"东京"}]}"""
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The HTTP status is always 200, so failures come only from the body's status field.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val apiUrl = "http://127.0.0.1:${server.address.port}/"
        HNetAuth.fallbackAk = null
        // flushHNet runs twice: first with GOOD_AK, then, once a user exists, with a null ak. The
        // first test retries with GOOD_AK even though fallbackAk was just cleared, so this
        // sequence is what leaves GOOD_AK available as the backup.
        CappHNetHostBridge.flushHNet(ak = GOOD_AK, ut = "ut-1", apiUrl = apiUrl, apiKey = "key")
        HUserLocal.user = HUserBean().apply { userId = "u1" }
        CappHNetHostBridge.flushHNet(ak = null, ut = "ut-1", apiUrl = apiUrl, apiKey = "key")
    }

    @After
    fun tearDown() {
        server.stop(0)
        HUserLocal.user = null
        HNetAuth.handleSessionExpired = null
    }

    @Test
    fun akFailureSwitchesToBackupKeyAndRetriesOnce() = runBlocking {
        // apiUrl and apiKey are null here, yet requests still reach the local server, so the URL
        // set in setUp stays in use.
        CappHNetHostBridge.flushHNet(ak = BAD_AK, ut = "ut-1", apiUrl = null, apiKey = null)

        val cities = CityRepository().queryCityFuzzy("东京")

        assertEquals(listOf(217), cities.map { it.cityId })
        // Exactly two requests are made: the bad key, then one retry with the good key, which also
        // becomes HNet's configured ak.
        assertEquals(listOf(BAD_AK, GOOD_AK), seenAks.toList())
        assertEquals(GOOD_AK, HNet.ins.config.ak)
    }

    @Test
    fun akFailureOnTheRetryReachesTheCaller() = runBlocking {
        // Because the backup is also the bad key, the retry fails as well. A seenAks size of 2
        // shows there is no third attempt.
        HNetAuth.fallbackAk = BAD_AK
        CappHNetHostBridge.flushHNet(ak = BAD_AK, ut = "ut-1", apiUrl = null, apiKey = null)

        try {
            CityRepository().queryCityFuzzy("东京")
            fail("expected HApiException")
        } catch (e: HApiException) {
            assertEquals("10011", e.code)
        }
        assertEquals(2, seenAks.size)
    }

    @Test
    fun loggedInElsewhereClearsSessionAndRaisesLogout() = runBlocking {
        var logoutEvents = 0
        HNetAuth.handleSessionExpired = { logoutEvents++ }
        assertTrue(HNetAuth.isUserLoggedIn())
        // From here on, every request gets 10012, which the catch block classifies as both an auth
        // failure and a session expiry.
        statusForAll = "10012"

        try {
            TravelRepository().updateCollectionStatus(travelNo = "T1", collected = true)
            fail("expected HApiException")
        } catch (e: HApiException) {
            assertTrue(HNetAuth.isAuthFailure(e.code))
            assertTrue(HNetAuth.isSessionExpired(e.code))
            // The callers' rule: an auth failure clears the session, then login is asked for.
            HNetAuth.clearSession()
        }

        // After clearSession, the login check, the auth state and HNet's ut all show a logged-out
        // user, and the hook fired exactly once.
        assertFalse(HNetAuth.isUserLoggedIn())
        assertFalse(HNetAuth.state.value.isLoggedIn())
        assertEquals(null, HNet.ins.config.ut)
        assertEquals(1, logoutEvents)
    }

    private companion object {
        const val GOOD_AK = "ak-good"
        const val BAD_AK = "ak-bad"
    }
}
