/*
 * Tests UploadHelper against an in-process JDK HttpServer that serves both the upload token
 * endpoint and the storage endpoint. The token handler returns a key, plus a storage address and
 * download link built from the server's own port. The store handler records each posted form body
 * in uploadedForms. Upload results reach the listener through the main looper, which await
 * advances while polling. The expected links show that each upload appends a take number to the
 * token's key, starting at 0, and the concurrent test checks that no two uploads share one.
 */
package com.cyverix.devkit.net.helper

import android.os.Looper
import com.cyverix.devkit.net.Net
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UploadHelperTest {
    private lateinit var server: HttpServer
    private val uploadedForms = mutableListOf<String>()

    @Before
    fun startStore() {
        // Port 0 binds any free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/static-service/oss/p/v1/uploadInfo") { exchange ->
            val body = """{"status":"200","data":{"accessKeyId":"id","policy":"p","signature":"s",
                "key":"img/a","address":"$base/store","downloadLink":"$base/files/img/a","validMinutes":10}}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/store") { exchange ->
            synchronized(uploadedForms) { uploadedForms.add(exchange.requestBody.readBytes().decodeToString()) }
            // A length of -1 sends the 204 with no response body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        // Net is pointed at this server, so the token request goes to the handler above.
        Net.INS.init("$base/")
        // The upload token is held statically; another test's token points at its stopped server.
        TakeNumHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopStore() {
        server.stop(0)
    }

    @Test
    fun uploadsUnderTheTakenKeyAndAnswersWithItsLink() {
        // The file holds the text "jpeg", which the first posted form is checked to contain.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shot.jpg").apply { writeText("jpeg") }
        val links = mutableListOf<String?>()
        val errors = mutableListOf<String?>()
        val listener = object : UploadHelper.UploadListener {
            override fun onSuccess(urlPath: String?) { links.add(urlPath) }
            override fun onFailure(errorMsg: String?, throwable: Throwable?) { errors.add(errorMsg) }
            override fun onProgress(progress: Int) {}
        }

        UploadHelper.helper.upload(file, listener)
        await { links.size + errors.size == 1 }
        // The second upload reuses the token with the next take number.
        UploadHelper.helper.upload(file, listener)
        await { links.size + errors.size == 2 }

        val base = "http://127.0.0.1:${server.address.port}"
        assertEquals(listOf<String?>(), errors)
        // With key img/a, the first upload takes number 0 and the second number 1, giving links
        // that end in files/img/a0 and files/img/a1.
        assertEquals(listOf("$base/files/img/a0", "$base/files/img/a1"), links)
        assertTrue(uploadedForms[0].contains("img/a0") && uploadedForms[0].contains("jpeg"))
        assertTrue(uploadedForms[1].contains("img/a1"))
    }

    @Test
    fun uploadsStartedTogetherEachTakeANumberOfTheirOwn() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "album.jpg").apply { writeText("jpeg") }
        val links = mutableListOf<String?>()
        val listener = object : UploadHelper.UploadListener {
            override fun onSuccess(urlPath: String?) { links.add(urlPath) }
            override fun onFailure(errorMsg: String?, throwable: Throwable?) { links.add(errorMsg) }
            override fun onProgress(progress: Int) {}
        }
        UploadHelper.helper.upload(file, listener)
        await { links.size == 1 }
        // An album's photos go up at once on the token the first one took.
        repeat(8) { UploadHelper.helper.upload(file, listener) }
        await { links.size == 9 }
        // Failure messages also go into links, so nine distinct entries mean nine uploads, each
        // with a take number of its own.
        assertEquals(9, links.toSet().size)
    }

    @Test
    fun missingFileFailsWithoutAnyRequest() {
        var error: String? = null
        UploadHelper.helper.upload(File("/nonexistent/none.jpg"), object : UploadHelper.UploadListener {
            override fun onSuccess(urlPath: String?) {}
            override fun onFailure(errorMsg: String?, throwable: Throwable?) { error = errorMsg }
            override fun onProgress(progress: Int) {}
        })
        // The main looper is idled once with no sleep, so the failure must be reported without
        // waiting on any network call.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("文件不存在", error)
        assertTrue(uploadedForms.isEmpty())
    }

    private fun await(done: () -> Boolean) {
        // await does not assert; a timeout shows up as a failed count assertion in the test.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
