/*
 * Checks RootBean's envelope handling. An envelope with status "200" yields its data from both
 * parse and convert. Any other status throws an ApiException carrying the envelope's code and
 * message, after the same exception has been handed to NetErrorHelper's global listener.
 */
package com.cyverix.devkit.net

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootBeanTest {

    @After
    fun clearListener() {
        // The listener is a static field; clearing it keeps one test's listener from hearing
        // failures raised in other tests.
        NetErrorHelper.globleListener = null
    }

    @Test
    fun parseReturnsTheDataOfASuccessfulEnvelope() {
        assertEquals("ok", RootBean("200", null, "ok").parse())
        assertEquals(3, RootBean<Any>("200", null, 3).convert<Int>())
    }

    @Test
    fun failedEnvelopeReachesTheGlobalListenerAndIsThrown() {
        var heard: ApiException? = null
        NetErrorHelper.globleListener = object : HNetGlobleListener {
            override fun onException(exception: ApiException) {
                heard = exception
            }
        }
        try {
            RootBean<String>("10012", "signed in elsewhere", null).parse()
            fail("a failed envelope must throw")
        } catch (e: ApiException) {
            assertEquals("10012", e.code)
            assertEquals("signed in elsewhere", e.message)
            // assertSame shows that the listener receives the very instance that is thrown.
            assertSame(e, heard)
        }
    }
}
