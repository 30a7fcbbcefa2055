/*
 * Exercises KmpHostBridge's JSON-in, JSON-out calls without any UI. An accepted offline-package
 * request appears on navigationCommands, and malformed requests return named error codes.
 * startPayment forwards a JSON payload to HHandler.handleTravelOrderPayment and reports whether it
 * was handed off. reportPaymentResult emits on paymentResults only for a complete result. tearDown
 * clears the payment handler because it is a shared static.
 */
package com.brimeria.kmp.capp.bridge

import com.brimeria.kmp.capp.handler.HHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KmpHostBridgeTest {

    @After
    fun tearDown() {
        HHandler.handleTravelOrderPayment = null
    }

    @Test
    fun offlinePackageRequestIsQueuedForTheNavigationCollector() = runBlocking {
        val response = KmpHostBridge.openOfflinePackage(
            """{"requestId":"r1","appId":"20000001","url":"/index.html","requiresLogin":false}"""
        )
        assertTrue(response, response.contains("\"code\":1"))
        // The flow is collected only after the call has returned, so the command must still reach
        // a collector that subscribes late. The 2-second timeout fails the test instead of hanging
        // it.
        val command = withTimeout(2_000) { KmpHostBridge.navigationCommands.first() }
        val request = (command as KmpNavigationCommand.OpenOfflinePackage).request
        assertEquals("20000001", request.appId)
        // The request JSON never mentions clearing the stack, yet the queued request has
        // clearKmpStackToHome set.
        assertTrue(request.clearKmpStackToHome)
    }

    @Test
    fun malformedOfflinePackageRequestsAreRefused() {
        // Each following call breaks exactly one thing: text that is not JSON, a blank requestId,
        // an empty appId, or schemaVersion 2.
        assertTrue(KmpHostBridge.openOfflinePackage("not json").contains("INVALID_JSON"))
        assertTrue(KmpHostBridge.openOfflinePackage("""{"requestId":" ","appId":"a"}""").contains("INVALID_REQUEST_ID"))
        assertTrue(KmpHostBridge.openOfflinePackage("""{"requestId":"r","appId":""}""").contains("INVALID_APP_ID"))
        assertTrue(
            KmpHostBridge.openOfflinePackage("""{"schemaVersion":2,"requestId":"r","appId":"a"}""")
                .contains("UNSUPPORTED_SCHEMA_VERSION")
        )
    }

    @Test
    fun paymentWithoutNativeHostIsNotLaunchedAndHostGetsOrderAndRequestId() {
        // With no handler set, startPayment returns false.
        assertFalse(KmpHostBridge.startPayment("req-1", "T100", """{"appPayRequest":"x"}"""))

        var sent: String? = null
        HHandler.handleTravelOrderPayment = { sent = it }
        assertTrue(KmpHostBridge.startPayment("req-1", "T100", """{"appPayRequest":"x"}"""))
        val json = sent!!
        // The payload carries the requestId, the order number and the fields of the passed payment
        // JSON.
        assertTrue(json, json.contains("\"requestId\":\"req-1\"") && json.contains("\"orderNo\":\"T100\"") && json.contains("\"appPayRequest\":\"x\""))

        // A handler that throws makes startPayment return false.
        HHandler.handleTravelOrderPayment = { error("支付页面已关闭") }
        assertFalse(KmpHostBridge.startPayment("req-2", "T100", "{}"))
    }

    @Test
    fun paymentResultReachesCollectorsOnlyWhenComplete() = runBlocking {
        // UNDISPATCHED starts collecting before the reports below are sent, so the emission cannot
        // be missed by a late subscriber.
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(2_000) { KmpHostBridge.paymentResults.first() }
        }
        // A result with an empty category is refused and not emitted, so first() receives the
        // second, complete result.
        assertFalse(KmpHostBridge.reportPaymentResult("""{"requestId":"r","orderNo":"T1","category":"","state":"SUCCESS"}"""))
        assertTrue(
            KmpHostBridge.reportPaymentResult(
                """{"requestId":"r","orderNo":"T1","category":"ALIPAY","state":"${NativePaymentState.values().first().name}"}"""
            )
        )
        val result = received.await()
        assertEquals("T1", result.orderNo)
        assertEquals("ALIPAY", result.category)
    }
}
