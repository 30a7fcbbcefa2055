/*
 * Starts LoadingActivity afresh in each test, with both permissions granted and routes loaded, and
 * answers its network calls from LegacyBackend. Tests that skip the consent dialogs write both
 * app_policy and app_permission as yes before the page starts. Every later step finishes
 * asynchronously, so each check waits through LegacyBackend.idleUntil first.
 */
package com.evnevex.custom.business.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.bean.AdvertisingBean
import com.evnevex.custom.core.data.bean.AdvertisingItemBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.custom.testing.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preference.SharedPreferenceManager

/**
 * The legacy start (LoadingActivity): the first start asks for the policy consent and the phone
 * permission, takes a device access key, reads the server switches, checks the version and leaves for
 * /home/main, caching the splash ad for the next start; a start with a cached ad counts it down and a
 * tap on it carries the ad's action along; a dlc:// link's action is carried through the start.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    private val prefs get() = SharedPreferenceManager.getInstance()

    @Before
    fun start() {
        Device.checkActivities()
        // Granted before any activity starts, so the page's permission checks already see both
        // permissions as held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppRoutes.load()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    @Test
    fun firstStartAsksConsentTakesKeyAndLeaves() {
        LegacyBackend.start(takeKey = false)
        val page = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()

        // The policy dialog comes first; its first button is the one that stores app_policy as
        // yes.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.policy_dialog_layout_btn_first).performClick()
        assertEquals("yes", prefs.getString("app_policy"))
        // The permission dialog is shown only once the policy one is accepted, so here it is the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.permission_dialog_layout_btn_first).performClick()

        LegacyBackend.idleUntil { page.isFinishing }
        assertFalse(UserLocal.getAccessKey().isNullOrEmpty())
        assertEquals("yes", prefs.getString("app_permission"))
        // The switches and the ad cache are written asynchronously and may land after the page has
        // finished, so they get a wait of their own.
        LegacyBackend.idleUntil { prefs.getInteger("switch_withdraw_enable") != null && AdvertisingBean.getCacheAdBean() != null }
        assertEquals(1, prefs.getInteger("switch_withdraw_enable"))
        assertTrue(AdvertisingBean.getCacheAdBean()!!.picture!!.startsWith("https://img.travel.example/ad/splash-"))
    }

    @Test
    fun cachedAdCountsDownAndItsTapCarriesItsAction() {
        LegacyBackend.start()
        prefs.putString("app_policy", "yes")
        prefs.putString("app_permission", "yes")
        val ad = AdvertisingItemBean()
        ad.picture = "https://img.travel.example/ad/cached.jpg"
        ad.action = "{\"event\":\"webview\",\"data\":{\"url\":\"https://info.travel-app.example/ad.html\"}}"
        // Stores the cached ad as the JSON of one AdvertisingItemBean under SP_PARAM_AD; its
        // action is itself a JSON string.
        prefs.put(AdvertisingBean.SP_PARAM_AD, JsonUtils.toJson(ad, AdvertisingItemBean::class.java))

        val page = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // The ad view is created asynchronously after setup, so the countdown can only be read
        // after this wait.
        LegacyBackend.idleUntil { page.launcherAdView != null }
        // The countdown starts at 3, and the page must stay open while it runs.
        assertEquals("3", page.launcherAdView!!.countDownTV!!.text.toString())
        assertFalse(page.isFinishing)

        // The tap ends the page at once, without waiting for the countdown, and keeps the ad's
        // parsed action on actionBean.
        page.launcherAdView!!.adIV!!.performClick()
        assertTrue(page.isFinishing)
        assertNotNull(page.actionBean)
        assertEquals("webview", page.actionBean!!.event)
    }

    @Test
    fun linkActionIsCarriedThroughTheStart() {
        LegacyBackend.start()
        prefs.putString("app_policy", "yes")
        prefs.putString("app_permission", "yes")
        val action = "{\"event\":\"webview\",\"data\":{\"url\":\"https://info.travel-app.example/link.html\"}}"
        val link = "dlc://open?action=" + Base64.encodeToString(action.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val page = Robolectric.buildActivity(LoadingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // actionBean is already filled when setup returns, before any backend answer, and carries
        // the source value set for link-opened actions.
        assertEquals("外部调起", page.actionBean!!.source)

        LegacyBackend.idleUntil { page.isFinishing }
        // Once the page leaves, the held action is still the link's one, with its event read from
        // the decoded JSON.
        assertEquals("webview", page.actionBean!!.event)
    }
}
