/*
 * Checks the headers the app's OkHttp client adds to each request by sending calls to an
 * in-process HTTP server that records the request headers it receives. Before each test,
 * startBackend opens that server on a free loopback port and points Net's base URL at it. call
 * runs one request and reads back the headers of the last request recorded. One test compares a
 * logged-out request with a logged-in one; the other expects an unreachable host to surface as an
 * IOException.
 */
package com.evnevex.custom.base.net

import com.cyverix.devkit.net.Net
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.LoginBean
import com.garravex.mobile.uuid.CCUid
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenInterceptorTest {
    private lateinit var server: HttpServer
    /**
     * Written by the server's handler thread and read by the test thread, so every access goes
     * through synchronized(seen).
     */
    private val seen = mutableListOf<Headers>()

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, so the test needs no fixed one.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            synchronized(seen) { seen.add(exchange.requestHeaders) }
            val body = "{}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // The app installed TokenInterceptor at start; only the base URL points at this server.
        Net.INS.init("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopBackend() {
        server.stop(0)
    }

    private fun call(): Headers {
        // execute is synchronous, so the handler has recorded the headers by the time it returns;
        // close releases the response.
        Net.INS.okHttp.build().newCall(Request.Builder().url("${Net.API_URL}ping").build()).execute().close()
        return synchronized(seen) { seen.last() }
    }

    @Test
    fun theUsersKeysGoOnlyOnceLoggedInAndTheDeviceIdAlways() {
        // The keys are held statically and other tests log in: log out first.
        UserLocal.setAccessKey(null)
        UserLocal.setUser(null)
        // Logged out here: no user and no access key, yet the device id header is still expected.
        val guest = call()
        assertTrue(guest.getFirst("ak").isNullOrEmpty())
        assertTrue(guest.getFirst("ut").isNullOrEmpty())
        assertEquals(CCUid.getInstance().uid, guest.getFirst("deviceId"))

        // userInfo is a JSON string, and the ut header is expected to carry its userToken.
        UserLocal.setUser(LoginBean().apply { userInfo = """{"userId":"u1","userToken":"ut-1"}""" })
        UserLocal.setAccessKey("ak-1")

        val headers = call()
        assertEquals("ak-1", headers.getFirst("ak"))
        assertEquals("ut-1", headers.getFirst("ut"))
        assertEquals(CCUid.getInstance().uid, headers.getFirst("deviceId"))
        // The idfa header carries the same device uid as deviceId.
        assertEquals(CCUid.getInstance().uid, headers.getFirst("idfa"))
        assertEquals("android", headers.getFirst("os"))
    }

    @Test
    fun aBackendThatCannotBeReachedFailsTheCall() {
        // Binding port 0 and closing the socket at once leaves a port number with nothing
        // listening on it.
        val closed = ServerSocket(0).use { it.localPort }
        val call = Net.INS.okHttp.build().newCall(Request.Builder().url("http://127.0.0.1:$closed/ping").build())
        // The caller gets the network failure, not an empty answer in its place.
        assertThrows(IOException::class.java) { call.execute().close() }
    }
}
