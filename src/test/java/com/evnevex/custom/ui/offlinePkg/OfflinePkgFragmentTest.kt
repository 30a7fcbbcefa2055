package com.evnevex.custom.ui.offlinePkg

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.data.bean.BottomTabBean
import com.cyverix.devkit.utils.DataBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A main tab backed by an offline package ("我的", as MainActivity's tab factory builds it) shows that package's page, and reloads it when a page asks. */
@RunWith(RobolectricTestRunner::class)
class OfflinePkgFragmentTest {

    @get:Rule
    val activities = OpenedActivities()

    @Test
    fun myTabShowsItsOfflinePackage() {
        val host = activities.open(AppCompatActivity::class.java)
        val tab = OfflinePkgFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PARAME_DATA, BottomTabBean("我的", R.drawable.hbc_tab_selector_my, "10000007", false, 4))
            }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = tab.requireView().findViewById<FrameLayout>(R.id.hbc_root_layout)
        assertEquals(1, root.childCount)
        val web = root.getChildAt(0) as WebView
        assertEquals("file:///android_asset/nebulaPreset/10000007/index.html", shadowOf(web).lastLoadedUrl)
        // A page's refresh request (HBCJsApiCallbackImpl) reloads the tab's page.
        DataBus.with<Boolean>("key_refresh_webview", false).postValue(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(web).reloadInvocations)
    }
}
