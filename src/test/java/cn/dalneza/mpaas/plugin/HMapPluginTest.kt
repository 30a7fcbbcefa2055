/*
 * Calls HMapPlugin.mapLaunch directly with a plain activity whose package manager is shadowed, so
 * the test decides which packages exist. Each call passes a fastjson JSONObject, and the result
 * carries code, success and message. The first test checks the code for each type against an
 * installed package, an absent one and a disabled one. The second checks the messages for a
 * missing type, an empty type and a null parameter object.
 */
package cn.dalneza.mpaas.plugin

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.alibaba.fastjson.JSONObject
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HMapPluginTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    /**
     * The activity is built as a field when the test instance is constructed, before
     * checkActivities runs.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * PackageInfo and its ApplicationInfo both carry the name, and enabled sits on the
     * ApplicationInfo, the flag the disabled case turns off.
     */
    private fun install(packageName: String, enabled: Boolean = true) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                this.enabled = enabled
            }
        }
        shadowOf(activity.packageManager).installPackage(info)
    }

    private fun launch(type: String) = HMapPlugin.mapLaunch(activity, JSONObject().apply { put("type", type) })

    @Test
    fun cclxMapLaunchReportsWhetherTheChosenMapAppIsInstalled() {
        install("com.autonavi.minimap")
        install("com.tencent.map", enabled = false)

        assertEquals("1", launch("1").getString("code"))
        // No package is installed for type 2.
        assertEquals("0", launch("2").getString("code"))
        // Installed but disabled counts as absent.
        assertEquals("0", launch("3").getString("code"))
        assertEquals(true, launch("1").getBoolean("success"))
    }

    @Test
    fun cclxMapLaunchRejectsAMissingOrEmptyType() {
        val missing = HMapPlugin.mapLaunch(activity, JSONObject())
        assertFalse(missing.getBooleanValue("success"))
        assertEquals("type是必传参数", missing.getString("message"))

        val empty = launch("")
        // An empty type gets its own message, different from the one for a missing type.
        assertEquals("type不可为空", empty.getString("message"))

        // A null parameter object is answered like a missing type.
        assertEquals("type是必传参数", HMapPlugin.mapLaunch(activity, null).getString("message"))
    }
}
