package com.garravex.mobile.action

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.garravex.wxshare.ActionWechatShareSmallBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionUtilsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** Records what the dispatcher hands a handler. */
    private class ShareHandler : ActionBase<ActionWechatShareSmallBean>() {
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
        assertEquals(context, handler.context)

        // H5 may send the data as JSON text.
        val textJson = """{"event":"share_mini_program","data":"{\"title\":\"Text\"}"}"""
        handler.doAction(context, Gson().fromJson(textJson, ActionBean::class.java))
        assertEquals("Text", handler.bean!!.title)

        // Data that is no bean reaches the handler as null.
        val bad = """{"event":"share_mini_program","data":"not json"}"""
        handler.doAction(context, Gson().fromJson(bad, ActionBean::class.java))
        assertNull(handler.bean)
    }

    @Test
    fun eventsResolveThroughTheMappingOnly() {
        // A registered event whose page class is not in this build, and an unregistered one,
        // have no handler; neither link starts anything nor throws.
        assertNull(ActionUtils.newAction("share_mini_program"))
        assertNull(ActionUtils.newAction("no_such_event"))
        ActionUtils.doActionOfJson(context, """{"event":"share_mini_program","data":{"title":"hi"}}""", "Push点击")
        ActionUtils.doActionOfJson(context, "not an action")
        ActionUtils.doAction(context, ActionBean<Any>())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertNotNull(com.garravex.mobile.action.auto.`CCLXMapping$$Event`.getMappingMap()["share_mini_program"])
    }
}
