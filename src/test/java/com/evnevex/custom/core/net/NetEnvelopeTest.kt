package com.evnevex.custom.core.net

import android.os.Looper
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * The legacy request pipeline (NetManager -> Net -> Transformer) against a local HTTP server on
 * a free port: the NetRoot envelope is unwrapped on status 200, and every failure reaches
 * the subscriber as a ContainerException with the loading closed.
 */
@RunWith(RobolectricTestRunner::class)
class NetEnvelopeTest {

    private lateinit var server: HttpServer
    /**
     * These fields are read on the server's thread when a request arrives. Unless a test changes
     * them, the answer is HTTP 200 with an empty body.
     */
    private var httpCode = 200
    private var body = ""
    private var requestPath = ""
    private var requestForm = ""

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            requestPath = exchange.requestURI.path
            // The whole form body is decoded at once, so a test compares it as one string such as
            // loginToken=token-1.
            requestForm = URLDecoder.decode(exchange.requestBody.readBytes().toString(Charsets.UTF_8), "UTF-8")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The declared length is the byte count of the UTF-8 body, not its character count, so
            // non-ASCII bodies are sent whole.
            exchange.sendResponseHeaders(httpCode, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // server.address.port is the port actually bound, which is known only once the server
        // exists, and LegacyBackend routes requests there.
        LegacyBackend.useServer(server.address.port)
    }

    @After
    fun stopServer() {
        server.stop(0)
        LegacyBackend.stop()
    }

    /**
     * Counts the calls so tests can check that the loading is shown and closed exactly once, also
     * on failure.
     */
    private class Loading : LoadingBehavior {
        var shown = 0
        var closed = 0
        override fun showLoading() { shown++ }
        override fun closeLoading() { closed++ }
    }

    private fun requestLogin(loading: Loading): Pair<Any?, Throwable?> =
        await(NetManager.of(IUserService::class.java).loginByJVerification("token-1")
            .compose(Transformer.setDefault<CaptchaLoginBean>(loading)))

    /**
     * done turns true on the first value or on an error. The ten-second deadline and the assert
     * turn a hung pipeline into a failure instead of a stuck test.
     */
    private fun <T : Any> await(observable: Observable<T>): Pair<Any?, Throwable?> {
        var value: Any? = null
        var error: Throwable? = null
        var done = false
        observable.subscribe({ value = it; done = true }, { error = it; done = true })
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer from the pipeline", done)
        return value to error
    }

    @Test
    fun status200_deliversData() {
        body = """{"status":200,"message":"ok","data":{"userToken":"ut-1"}}"""
        val loading = Loading()
        val (value, error) = requestLogin(loading)
        assertEquals(null, error)
        assertEquals("ut-1", (value as CaptchaLoginBean).userToken)
        assertEquals("/capp-api/login/v1.0/c/oneClickLogin", requestPath)
        assertEquals("loginToken=token-1", requestForm)
        assertEquals(1, loading.shown)
        assertEquals(1, loading.closed)
    }

    @Test
    fun status200_withoutData_stillEmits() {
        body = """{"status":200,"message":"ok"}"""
        // The loading behaviour is null here, so this request runs without one.
        val (value, error) = await(NetManager.of(IUserService::class.java).logout().compose(Transformer.setDefault<Any>(null)))
        assertEquals(null, error)
        assertTrue(value != null)
        assertEquals("/capp-api/v1.0/logout", requestPath)
    }

    @Test
    fun serverStatus_becomesApiExceptionInContainer() {
        // The HTTP response is 200, but the envelope's non-200 status must still fail the request.
        body = """{"status":10012,"message":"logged in elsewhere"}"""
        val loading = Loading()
        val (_, error) = requestLogin(loading)
        val api = (error as ContainerException).originalThrowable as ApiException
        assertEquals(10012, api.status)
        assertEquals("logged in elsewhere", api.message)
        assertEquals(1, loading.closed)
    }

    @Test
    fun httpError_becomesHttpExceptionInContainer() {
        // A 502 with a plain-text body fails on the HTTP status and is wrapped in the same
        // ContainerException as the API case.
        httpCode = 502
        body = "bad gateway"
        val loading = Loading()
        val (_, error) = requestLogin(loading)
        val http = (error as ContainerException).originalThrowable as HttpException
        assertEquals(502, http.code())
        assertEquals(1, loading.closed)
    }
}
