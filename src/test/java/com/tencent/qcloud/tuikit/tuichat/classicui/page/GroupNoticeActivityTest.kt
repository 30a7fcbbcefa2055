/*
 * Logs IM users into one group through HIM, then opens GroupInfoActivity and, from its notice row,
 * GroupNoticeActivity. The title bar's right button is clicked to switch between editing and
 * confirming. After saving, the group's notification is read back with getGroupsInfo. loginToGroup
 * logs out first, so a second user in the same test replaces the first, and tearDown logs out
 * again. The looper is idled after each asynchronous step, so callbacks have been delivered before
 * the next assertion.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evnevex.custom.testing.Device
import com.garravex.im.HIM
import com.garravex.im.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The group page's notice: the owner edits and saves it; a plain member sees it without the edit label. */
@RunWith(RobolectricTestRunner::class)
class GroupNoticeActivityTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        idle()
    }

    /**
     * The signature is base64url, without padding, of "id:expiry:hex", where hex is the lower-case
     * HMAC-SHA256 of "id:expiry".
     */
    private fun loginToGroup(imId: String, groupId: String) {
        HIM.logout { _, _ -> }
        idle()
        // Expiry is in epoch seconds, one hour after now.
        val expiry = System.currentTimeMillis() / 1000 + 3600
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("im-stand-in".toByteArray(), "HmacSHA256")) }
        val hex = mac.doFinal("$imId:$expiry".toByteArray()).joinToString("") { "%02x".format(it) }
        val sig = Base64.getUrlEncoder().withoutPadding().encodeToString("$imId:$expiry:$hex".toByteArray())
        // The IM app id comes from an integer resource, and the init callback fails the test if
        // login is refused. joinGroup's onError throws, so a refused join fails the test once idle
        // delivers it.
        HIM.init(app, app.resources.getInteger(R.integer.im_sdk_app_id), imId, sig, imId, false) { ok, msg -> assertTrue(msg, ok) }
        V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
    }

    /** Opens the group page, then its notice page from the notice row. */
    private fun openNotice(groupId: String): GroupNoticeActivity {
        // setup() takes the activity through create, start and resume. Idling afterwards lets the
        // group info arrive before the notice row is searched by its text.
        val info = Robolectric.buildActivity(GroupInfoActivity::class.java,
            Intent(app, GroupInfoActivity::class.java).putExtra("group_id", groupId)).setup().get()
        idle()
        val rows = ArrayList<View>()
        info.window.decorView.findViewsWithText(rows, "群公告", View.FIND_VIEWS_WITH_TEXT)
        rows.first().performClick()
        // Clicking the row records an intent on the info activity's shadow, and that intent starts
        // the notice page.
        return Robolectric.buildActivity(GroupNoticeActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
    }

    /**
     * result stays null if the callback has not arrived by the time idle returns.
     */
    private fun notice(groupId: String): String? {
        var result: String? = null
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(t: List<V2TIMGroupInfoResult>) { result = t[0].groupInfo.notification }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        idle()
        return result
    }

    @Test
    fun ownerEditsAndSavesTheNotice_memberSeesItWithoutEditing() {
        loginToGroup("u901", "g9")
        val page = openNotice("g9")
        val bar = page.findViewById<TitleBarLayout>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_title_bar)
        // For the owner, the right label starts as edit; the first click turns it into confirm,
        // and the second saves and turns it back.
        assertEquals("编辑", bar.rightTitle.text)
        bar.rightGroup.performClick()
        assertEquals("确定", bar.rightTitle.text)
        page.findViewById<EditText>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_text).setText("集合时间改为8点")
        bar.rightGroup.performClick()
        idle()
        assertEquals("编辑", bar.rightTitle.text)
        assertEquals("集合时间改为8点", notice("g9"))

        loginToGroup("u902", "g9")
        val memberPage = openNotice("g9")
        // The second user's page must show the saved text and an empty right label.
        assertEquals("集合时间改为8点", memberPage.findViewById<TextView>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_text).text.toString())
        assertEquals("", memberPage.findViewById<TitleBarLayout>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_title_bar).rightTitle.text.toString())
    }

    @Test
    fun ownerChangesTheNoticeAndBack_theGroupGetsTheFormerNoticeAgain() {
        loginToGroup("u903", "g19")
        // One save clicks the right button to enter editing, sets the text, clicks again to
        // confirm, and idles so the change reaches the group.
        fun save(page: GroupNoticeActivity, text: String) {
            val bar = page.findViewById<TitleBarLayout>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_title_bar)
            bar.rightGroup.performClick()
            page.findViewById<EditText>(com.tencent.qcloud.tuikit.tuichat.R.id.group_notice_text).setText(text)
            bar.rightGroup.performClick()
            idle()
        }
        // A fresh page saves first. A second page then saves twice, so the final notice must equal
        // the last text saved, which matches the first.
        save(openNotice("g19"), "8点集合")
        val page = openNotice("g19")
        save(page, "9点集合")
        save(page, "8点集合")
        assertEquals("8点集合", notice("g19"))
    }
}
