/*
 * Checks FeedbackViewModel.submit against the stub backend. A message padded with spaces ends with
 * submitted true, a blank one never starts loading, and a request sent after the stub stops leaves
 * submitted false.
 */
package com.brimeria.kmp.capp.pages.feedback

import android.os.Looper
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 意见反馈：提交成功后页面可关闭；空白内容不提交；网关拒绝时不算成功。 */
@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun feedbackIsAcceptedByTheGateway() {
        val vm = FeedbackViewModel()
        vm.submit("  地图页偶尔加载慢  ")
        // Waiting on either flag lets a failed request end the wait early instead of running to
        // the 10 s deadline.
        waitFor { vm.submitted.value || !vm.isLoading.value }
        assertTrue(vm.submitted.value)
    }

    @Test
    fun blankFeedbackIsNotSentAndAFailedRequestIsNoSuccess() {
        val vm = FeedbackViewModel()
        vm.submit("   ")
        // Asserted at once, with no wait: a blank message must not even start loading.
        assertFalse(vm.isLoading.value)

        // With the stub stopped, the next request cannot connect, so it ends without success.
        Backend.stop()
        vm.submit("有问题")
        waitFor { !vm.isLoading.value }
        assertFalse(vm.submitted.value)

    }
}
