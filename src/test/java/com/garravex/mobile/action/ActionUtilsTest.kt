/*
 * Checks how action links reach handlers. A link is JSON with an event name and data.
 * ActionBase.doAction turns the data, given as an object or as JSON text, into the handler's bean,
 * and passes null when it does not parse. ActionUtils looks the event up and runs its handler, and
 * does nothing for unknown events or broken text. The last test sends a share_mini_program link
 * and catches the WeChat request by swapping the api field of WXShareUtils for a proxy.
 */
package com.garravex.mobile.action

import android.content.Context
import com.evnevex.custom.testing.Device
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import com.garravex.wxshare.ActionWechatShareSmallBean
import com.garravex.wxshare.WXShareUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionUtilsTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * Read on each access, so it returns the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Records what the dispatcher hands a handler. */
    private class ShareHandler : ActionBase<ActionWechatShareSmallBean>() {
        // Both fields are overwritten on each execute, so a later call that yields null leaves
        // bean null rather than the previous value.
        var bean: ActionWechatShareSmallBean? = null
        var source: String? = null
        override fun execute(context: Context, actionBean: ActionBean<*>?, t: ActionWechatShareSmallBean?) {
            bean = t
            source = actionBean?.source
        }
    }

    @Test
    fun linkDataBecomesTheHandlersBean() {
        // An action link as push and H5 send it: its data is parsed JSON until the handler runs.
        val json = """{"event":"share_mini_program","data":{"title":"Trip","shareType":2,"path":"/p"}}"""
        val handler = ShareHandler()
        handler.doAction(context, Gson().fromJson(json, ActionBean::class.java))
        assertEquals("Trip", handler.bean!!.title)
        assertEquals(2, handler.bean!!.shareType)
        assertEquals("/p", handler.bean!!.path)
        // doAction also keeps the context it was given on the handler.
        assertEquals(context, handler.context)

        // H5 may send the data as JSON text.
        val textJson = """{"event":"share_mini_program","data":"{\"title\":\"Text\"}"}"""
        // The same handler is reused, so each call replaces the bean from the one before.
        handler.doAction(context, Gson().fromJson(textJson, ActionBean::class.java))
        assertEquals("Text", handler.bean!!.title)

        // Data that is no bean reaches the handler as null.
        val bad = """{"event":"share_mini_program","data":"not json"}"""
        handler.doAction(context, Gson().fromJson(bad, ActionBean::class.java))
        assertNull(handler.bean)
    }

    @Test
    fun eventsResolveThroughTheMappingOnly() {
        // An unregistered event has no handler; neither it nor a broken link starts anything or throws.
        assertNull(ActionUtils.newAction("no_such_event"))
        // The third argument is the source label; the call below uses the two-argument form.
        ActionUtils.doActionOfJson(context, """{"event":"no_such_event","data":{"title":"hi"}}""", "Push点击")
        ActionUtils.doActionOfJson(context, "not an action")
        // An empty ActionBean carries no event at all.
        ActionUtils.doAction(context, ActionBean<Any>())
        // No activity start is recorded on the application after any of the three calls.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun miniProgramShareLinkIsSentToWeChat() {
        val share = WXShareUtils.getOrCreate(context, "YOUR_WECHAT_APP_ID")!!
        val apiField = WXShareUtils::class.java.getDeclaredField("api").apply { isAccessible = true }
        // The real api is kept, both to pass other calls on to and to put back afterwards.
        val sdk = share.api
        val sent = mutableListOf<BaseReq>()
        // WeChat stands installed and keeps what the SDK's api is asked to send it.
        apiField.set(share, Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as BaseReq)
                else -> m.invoke(sdk, *(args ?: emptyArray()))
            }
        })
        // finally restores the real api even if dispatch throws, so later users of the instance
        // kept by getOrCreate are unaffected.
        try {
            ActionUtils.doActionOfJson(context, """{"event":"share_mini_program","data":{"title":"Trip","desc":"Day 1",
                "path":"pages/trip/index?id=7","webPageUrl":"https://m.example.invalid/trip?id=7","miniprogramType":"2"}}""", "H5")
        } finally {
            apiField.set(share, sdk)
        }
        // Exactly one request is sent; miniprogramType goes in as the text "2" and comes out as
        // the number 2.
        val req = sent.single() as SendMessageToWX.Req
        val mini = req.message.mediaObject as WXMiniProgramObject
        assertEquals("pages/trip/index?id=7", mini.path)
        assertEquals("https://m.example.invalid/trip?id=7", mini.webpageUrl)
        assertEquals(2, mini.miniprogramType)
        assertEquals("Trip", req.message.title)
        assertEquals("Day 1", req.message.description)
    }
}
