/*
 * Opens the legacy web page through ARouter with a url extra and plays the part of the web
 * content. ask hands a JSON action to the object registered as javaObj, and answer reads the last
 * URL the WebView loaded, which is how replies come back. Each test opens a page and sends one
 * event. It then inspects the toolbar or completes the dialog the event shows, and checks the
 * javascript: callback. routes loads the routes before each test, and logOut clears the stored
 * user and access key afterwards so signed-in state does not carry over.
 */
package com.evnevex.custom.composite.activity

import android.os.Looper
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.guide.widget.GuideCountDialog
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.composite.fragment.CCWebView
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.UserLocal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The legacy web page (/base/webview) as the app opens it, and the page's requests through its
 * JS agent (javaObj.doAction): each is answered by calling the page's callback.
 */
@RunWith(RobolectricTestRunner::class)
class WebInfoActivityTest {

    @get:Rule
    val activities = OpenedActivities()

    @Before
    fun routes() {
        AppRoutes.load()
    }

    @After
    fun logOut() {
        UserLocal.setUserBean(null)
        UserLocal.setAccessKey(null)
    }

    /**
     * Navigates and waits up to ten seconds for the start. Each pass reads nextStartedActivity
     * once, and since that call removes the intent, the loop stops as soon as it returns one.
     */
    private fun open(url: String): WebInfoActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/base/webview").withString("url", url).navigation(app)
        var intent: android.content.Intent? = null
        // ARouter runs its interceptors on a worker thread, then starts the page on the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
            Thread.sleep(10)
        }
        assertEquals(WebInfoActivity::class.java.name, intent!!.component!!.className)
        // The recorded intent is replayed into a real activity. Idling afterwards lets the
        // fragment load the url before callers read lastLoadedUrl.
        val page = activities.open(WebInfoActivity::class.java, intent)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * The WebView sits inside the first CCWebView fragment of the page. The !! calls fail the test
     * if the fragment has not built it yet.
     */
    private fun webView(page: WebInfoActivity): WebView =
        (page.supportFragmentManager.fragments.first { it is CCWebView } as CCWebView).fgWebView!!.getmWebView()!!

    /** The page calls javaObj.doAction(json); the answer is the javascript: URL the page is sent. */
    private fun ask(page: WebInfoActivity, action: String) {
        (shadowOf(webView(page)).getJavascriptInterface("javaObj") as WebAgent).doAction(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(page: WebInfoActivity): String {
        // idleFor advances 300 ms of main-looper time rather than only running pending tasks, so
        // callbacks posted with a delay up to that long also run before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return shadowOf(webView(page)).lastLoadedUrl
    }

    private inline fun <reified T : DialogFragment> dialog(page: WebInfoActivity): T =
        page.supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun opensTheUrlAndAnswersTheSignedInUser() {
        // The user and access key are stored before opening so the h5_get_userinfo reply can
        // include them. logOut clears both afterwards.
        UserLocal.setUserBean(UserBean().apply { userId = "u7"; nickName = "Lin" })
        UserLocal.setAccessKey("ak-7")
        val page = open("https://h5.example.invalid/trip.html")
        assertEquals("https://h5.example.invalid/trip.html", shadowOf(webView(page)).lastLoadedUrl)

        ask(page, """{"event":"h5_get_userinfo","data":{"callback":"onUser"}}""")
        val js = answer(page)
        // Only the callback prefix and the two fields are checked, so field order and extra fields
        // in the JSON do not matter.
        assertTrue(js, js.startsWith("javascript:onUser(") && js.contains("\"userId\":\"u7\"") && js.contains("\"accessKey\":\"ak-7\""))
    }

    @Test
    fun thePageSetsTheTitle() {
        val page = open("https://h5.example.invalid/a.html")
        ask(page, """{"event":"web_title","data":{"title":"行程详情"}}""")
        val toolbar = page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.my_toolbar)
        // The title is looked for among the toolbar's direct TextView children, whichever of them
        // shows it.
        val titles = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(titles.toString(), "行程详情" in titles)
    }

    @Test
    fun thePersonCountPickedIsSentBack() {
        val page = open("https://h5.example.invalid/a.html")
        // Counts go in as strings and come back as numbers: "2" and "1" give adultCount 2 and
        // childCount 1 after confirm.
        ask(page, """{"event":"selectPersonNum","data":{"adultCount":"2","childCount":"1","callback":"onCount"}}""")
        dialog<GuideCountDialog>(page).requireView().findViewById<android.view.View>(R.id.guide_count_confirm_view).performClick()
        assertEquals("javascript:onCount({\"adultCount\":2,\"childCount\":1})", answer(page))
    }

    @Test
    fun theDayCountPickedIsSentBack() {
        val page = open("https://h5.example.invalid/a.html")
        ask(page, """{"event":"selectDayNum","data":{"currentDay":"3","title":"出行天数","callback":"onDays"}}""")
        dialog<com.evnevex.custom.business.order.time.DaySelectDialog>(page).requireView().findViewById<android.view.View>(R.id.confirm).performClick()
        assertEquals("javascript:onDays({\"dayCount\":3})", answer(page))
    }

    @Test
    fun theDayCountTurnedToIsSentBack() {
        val page = open("https://h5.example.invalid/a.html")
        ask(page, """{"event":"selectDayNum","data":{"currentDay":"3","title":"出行天数","callback":"onDays"}}""")
        val view = dialog<com.evnevex.custom.business.order.time.DaySelectDialog>(page).requireView()
        val wheel = view.findViewById<com.evnevex.custom.business.order.time.WheelView>(R.id.day_wheel)
        // A slow drag up by one item turns the wheel from 3 to 4.
        val y = 200f - wheel.itemHeight
        // The events are stamped at 0, 500 and 3000 ms, and the up event repeats the move's y, so
        // the whole drag is exactly one itemHeight.
        listOf(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 200f, 0), MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10f, y, 0),
            MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10f, y, 0)).forEach { wheel.dispatchTouchEvent(it) }
        // Runs whatever the wheel posted after the gesture before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<android.view.View>(R.id.confirm).performClick()
        assertEquals("javascript:onDays({\"dayCount\":4})", answer(page))
    }

    @Test
    fun closingThePayChoiceTellsThePageItWasCancelled() {
        UserLocal.setUserBean(UserBean().apply { userId = "u7" })
        val page = open("https://h5.example.invalid/pay.html")
        ask(page, """{"event":"h5_pay","data":{"sumPrice":"120","payInfo":"[]","callback":"onPaid"}}""")
        val ccWebView = page.supportFragmentManager.fragments.first { it is CCWebView } as CCWebView
        // The pay choice dialog belongs to CCWebView's child fragment manager, not the activity's,
        // so dialog<T> cannot find it.
        val choice = ccWebView.childFragmentManager.fragments.filterIsInstance<ChoosePayTypeDialog>().single()
        choice.requireView().findViewById<android.view.View>(R.id.close_button).performClick()
        // Only the prefix up to result -100 is checked. answer is called twice, once for the
        // failure message, and each call idles another 300 ms.
        assertTrue(answer(page), answer(page).startsWith("javascript:onPaid({\"result\":-100"))
    }
}
