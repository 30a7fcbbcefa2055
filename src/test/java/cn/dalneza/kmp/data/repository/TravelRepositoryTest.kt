/*
 * Serves the classic trip list endpoint from a local HttpServer. The handler stores the last
 * request body and api key header. It answers with a fixed two-item page, or with an error body
 * sent under whatever httpStatus holds. One test checks that a page number becomes an offset and
 * that the reply is parsed. The other checks that a non-200 reply reaches the HNetErrorNotifier
 * hook once and is thrown.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** 经典线路列表（按城市分页）经 HNet 走本机 HTTP 服务。 */
@RunWith(RobolectricTestRunner::class)
class TravelRepositoryTest {
    private lateinit var server: HttpServer
    private var lastBody = ""
    private var lastApiKey: String? = null
    /**
     * Volatile because the test thread sets it while the handler reads it on the server's thread.
     */
    @Volatile private var httpStatus = 200

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/capp-api/tripPlan/p/v1.0/queryClassicTripList") { exchange ->
            lastBody = exchange.requestBody.readBytes().decodeToString()
            lastApiKey = exchange.requestHeaders.getFirst("X-CCLX-Api-Key")
            val body = if (httpStatus == 200) {
                """{"status":"200","data":{"total":"12","list":[
                   {"travelNo":"L11","travelName":"东京三日"},{"travelNo":"L12","travelName":"大阪两日"}]}}"""
            } else {
                """{"message":"upstream down"}"""
            }.toByteArray()
            // Unlike the other server tests, the HTTP status itself varies here, not just a status
            // field in the body.
            exchange.sendResponseHeaders(httpStatus, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        CappHNetHostBridge.flushHNet(
            ak = "ak", ut = "ut", apiUrl = "http://127.0.0.1:${server.address.port}", apiKey = "api-key",
        )
    }

    @After
    fun tearDown() {
        server.stop(0)
        // The notifier hook is cleared so that a collector installed by one test is not called by
        // later ones.
        HNetErrorNotifier.clear()
    }

    @Test
    fun secondPageAsksForTheNextOffsetAndParsesThePage() = runBlocking {
        val page = TravelRepository().getClassicTripList(cityId = "217", pageSize = 10, page = 2)

        val sent = Json.parseToJsonElement(lastBody).jsonObject
        // Page 2 with pageSize 10 gives offset (2 - 1) * 10 = 10, so pages count from 1 and limit
        // equals pageSize.
        assertEquals(10, sent["offset"]!!.jsonPrimitive.int)
        assertEquals(10, sent["limit"]!!.jsonPrimitive.int)
        assertEquals("217", sent["cityId"]!!.jsonPrimitive.content)
        assertEquals("api-key", lastApiKey)
        assertEquals(listOf("L11", "L12"), page.list!!.map { it.travelNo })
        // total arrives as the string "12" and comes out as the number 12.
        assertEquals(12, page.total)
    }

    @Test
    fun serverErrorIsReportedOnceAndThrown() = runBlocking {
        val shown = mutableListOf<String>()
        HNetErrorNotifier.install { shown += it }
        // Only the HTTP status changes; the handler then sends the body holding just a message
        // field.
        httpStatus = 503

        try {
            TravelRepository().getClassicTripList(cityId = "217")
            fail("expected HApiException")
        } catch (e: HApiException) {
            assertEquals(503, e.httpStatusCode)
        }
        // The error body's message field is what the hook receives, exactly once for one failed
        // call.
        assertEquals(listOf("upstream down"), shown)
    }
}
