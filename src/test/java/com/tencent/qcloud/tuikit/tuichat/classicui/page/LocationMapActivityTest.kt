/*
 * Logs into a group with BackendLogin started and installs a POI query on HIM. The query fetches
 * nearby places through devkit's Net on an IO coroutine and answers on the main looper, counting
 * answers. The first test goes from the group chat fragment's location button and send entry to
 * LocationMapActivity. It moves the map centre with request and confirms the preselected place. It
 * then checks the group history and that tapping the message in a reopened chat reaches HIM's
 * click listener. The second test opens the picker with LocationConfig.chatInfo and a keyword
 * nothing matches, and checks that confirming sends nothing. tearDown logs out, clears chatInfo
 * and stops BackendLogin.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.evnevex.custom.testing.BackendLogin
import android.os.Handler
import com.cyverix.devkit.net.Net
import com.evnevex.custom.data.api.ILoginService
import com.evnevex.custom.data.api.request.MapNearbyInfoRequest
import com.evnevex.custom.testing.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.garravex.im.HIM
import com.garravex.im.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.LocationListAdapter
import com.tencent.qcloud.tuikit.tuichat.model.LocationConfig
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Sending a place into a group chat: the chat's location action, the picker listing the backend's
 * places near the map centre (through HIM's POI query, as the host wires it), the location message
 * in the chat, and its tap handed to the host's map.
 */
@RunWith(RobolectricTestRunner::class)
class LocationMapActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        idle()
        LocationConfig.chatInfo = null
        BackendLogin.stop()
    }

    private fun loginToGroup(imId: String, groupId: String) {
        // The user signature is base64url, without padding, of "id:expiry:hex", with hex the
        // lower-case HMAC-SHA256 of "id:expiry" and expiry an hour on in seconds.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
        val hex = mac.doFinal("$imId:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("$imId:$expiry:$hex".toByteArray())
        HIM.init(app, app.resources.getInteger(R.integer.im_sdk_app_id), imId, sig, imId, false) { ok, msg -> assertTrue(msg, ok) }
        V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
    }

    /** The host's POI query (MainConfigHelper -> IMRepository.netPoiNearList, not yet in the build), on devkit's Net. */
    private fun hostAnswersPoiQueries(onAnswered: () -> Unit = {}) {
        // The network call runs on Dispatchers.IO. Its result is posted through a main-looper
        // Handler, so callback.onResult and onAnswered run there in that order.
        HIM.setOnLocationPoiListQuery { location, keyword, callback ->
            @Suppress("OPT_IN_USAGE")
            GlobalScope.launch(Dispatchers.IO) {
                // location.toString() is sent as the request location, and an empty keyword goes
                // as null. A null list from parse() is answered as an empty list.
                val list = Net.of(ILoginService::class.java)
                    .netLocationNearList(MapNearbyInfoRequest(location.toString(), keyword?.takeIf { it.isNotEmpty() })).parse()
                Handler(Looper.getMainLooper()).post { callback.onResult(list.orEmpty()); onAnswered() }
            }
        }
    }

    @Test
    fun placeChosenInPicker_isSentToTheGroup_andItsTapOpensTheHostMap() {
        BackendLogin.start()
        loginToGroup("u701", "g7")
        // answers counts completed queries. Waiting for exactly 1 and then 2 ties each wait to one
        // particular request.
        var answers = 0
        hostAnswersPoiQueries { answers++ }
        var opened: LocationMessageBean? = null
        // The listener keeps the tapped LocationMessageBean for the longitude check at the end.
        HIM.setOnLocationClickListener { opened = it }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // GroupChatInfo with id g7 tells the fragment which group to show; commitNow attaches it
        // before the looper is idled.
        val chat = TUIGroupChatFragment().apply { setChatInfo(GroupChatInfo().apply { id = "g7" }) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chat).commitNow()
        idle()
        // The location button is found by its text, and single() requires exactly one match.
        val buttons = ArrayList<View>()
        host.window.decorView.findViewsWithText(buttons, "位置", View.FIND_VIEWS_WITH_TEXT)
        (buttons.single() as Button).performClick()
        // The dialog's send entry starts the picker; its intent is read from the host's shadow
        // just below.
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.sendLocation).performClick()

        // The location permission is granted before the picker is created and set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val picker = Robolectric.buildActivity(LocationMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = picker.findViewById<RecyclerView>(com.tencent.qcloud.tuikit.tuichat.R.id.locationRv)
        // Opening asks for the places around the map's first centre (none there).
        BackendLogin.waitFor { answers == 1 }
        // The map centre moves to Asakusa: the backend answers the places within 1 km, nearest first.
        picker.request(LatLng(35.7148, 139.7967), "")
        BackendLogin.waitFor { answers == 2 }
        // itemCount > 0 only requires that some places came back; the preselected one is checked
        // next.
        assertTrue(list.adapter!!.itemCount > 0)
        // The nearest place is chosen at first.
        assertEquals("浅草寺", (list.adapter as LocationListAdapter).selectBean.displayName)
        // completeTv confirms the choice, and the picker must be finishing after idling.
        picker.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.completeTv).performClick()
        idle()
        assertTrue(picker.isFinishing)

        var history: List<V2TIMMessage> = emptyList()
        // Up to 20 messages of g7 are fetched; the first in the returned list must carry the
        // location element, and its latitude is compared within 1e-6.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("g7", 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        val sent = history.first().locationElem
        assertEquals("浅草寺", sent.desc)
        assertEquals(35.7148, sent.latitude, 1e-6)

        // Reopened, the chat lists the place; a tap hands it to the host's map.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        again.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TUIGroupChatFragment().apply { setChatInfo(GroupChatInfo().apply { id = "g7" }) }).commitNow()
        idle()
        val lines = ArrayList<View>()
        // The chat line is found by "[位置]" followed by the place name; single() requires exactly
        // one.
        again.window.decorView.findViewsWithText(lines, "[位置]浅草寺", View.FIND_VIEWS_WITH_TEXT)
        lines.single().performClick()
        // The tapped bean's longitude must match the value passed to request, within 1e-6.
        assertEquals(139.7967, opened!!.longitude, 1e-6)
    }

    @Test
    fun pickerWithNothingNearby_sendsNothing() {
        BackendLogin.start()
        loginToGroup("u702", "g72")
        var answers = 0
        hostAnswersPoiQueries { answers++ }
        // With no chat fragment, the group is handed to the picker through
        // LocationConfig.chatInfo. tearDown resets it to null so it does not carry into other
        // tests.
        LocationConfig.chatInfo = GroupChatInfo().apply { id = "g72" }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The picker is built without an intent, so it takes its group only from chatInfo.
        val picker = Robolectric.buildActivity(LocationMapActivity::class.java).setup().get()
        BackendLogin.waitFor { answers == 1 }
        // Asakusa, but searching for a name no place there holds.
        picker.request(LatLng(35.7148, 139.7967), "不存在的地方")
        BackendLogin.waitFor { answers == 2 }
        // The keyword query must leave the place list empty.
        assertEquals(0, picker.findViewById<RecyclerView>(com.tencent.qcloud.tuikit.tuichat.R.id.locationRv).adapter!!.itemCount)
        picker.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.completeTv).performClick()
        idle()
        // With no place listed, confirming must leave the picker open.
        assertTrue(!picker.isFinishing)
        var history: List<V2TIMMessage>? = null
        V2TIMManager.getMessageManager().getGroupHistoryMessageList("g72", 20, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(t: List<V2TIMMessage>) { history = t }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        // history!! fails if the callback never came, and no message of location element type may
        // be in the group.
        assertNull(history!!.firstOrNull { it.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION })
    }
}
