package com.evnevex.custom

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.testing.ComposeTesting
import com.evnevex.custom.testing.Device
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * README's start command: starts the app as the launcher, a link or a push would, follows each
 * activity it starts, and saves a PNG of every screen (and dialog) it shows under target/screens/.
 * As the host, it fails a start of an undeclared activity, registers ARouter's route tables (a device's
 * dex scan finds them) and grants the permissions the manifest asks for, as a user who allows each prompt.
 * Surefire leaves it out of the test run; it runs with -Dtest=AppRunner.
 *   -Dstart.uri=LINK         start from a deep link instead of the launcher activity
 *   -Dstart.activity=CLASS   start from an activity by name
 *   -Dstart.click=ID,...     view ids (entry names) to tap, in turn, when they show
 *   -Dstart.screens=N        stop after N activities (default 5)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private val clicks = System.getProperty("start.click").orEmpty().split(',').filter { it.isNotBlank() }.toMutableList()
    private var shot = 0

    @Test
    fun start() {
        ComposeTesting.startResources()
        Device.checkActivities()
        AppRoutes.load()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        var intent: Intent? = System.getProperty("start.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName) }
            ?: System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        repeat(Integer.getInteger("start.screens", 5)) {
            val target = intent ?: return
            val name = target.component?.className ?: app.packageManager.resolveActivity(target, 0)!!.activityInfo.name
            ShadowDialog.reset() // the dialogs shown from here on are this activity's
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, target).setup().get()
            intent = null
            for (step in 0 until 40) {
                idle(250)
                intent = shadowOf(app).nextStartedActivity
                if (step == 0 || step == 39 || intent != null) capture(activity)
                if (intent != null) break
                tap(activity)
            }
        }
    }

    /** Idles the main looper in step with real time, in which ARouter's, the network's and Rx's threads answer. */
    private fun idle(ms: Long) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun windows(activity: Activity): List<Pair<String, View>> {
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().mapNotNull { f -> f.dialog?.window?.decorView?.let { f.javaClass.simpleName to it } }
        val plain = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.javaClass.simpleName to it.window!!.decorView }
        return (listOf(activity.javaClass.simpleName to activity.window.decorView) + dialogs + plain).distinctBy { it.second }
    }

    private fun capture(activity: Activity) {
        for ((name, view) in windows(activity)) {
            if (view.width == 0 || view.height == 0) continue
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "%02d-%s.png".format(shot++, name)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun tap(activity: Activity) {
        val id = clicks.firstOrNull() ?: return
        val res = app.resources.getIdentifier(id, "id", app.packageName)
        val view = windows(activity).firstNotNullOfOrNull { it.second.findViewById<View>(res) } ?: return
        capture(activity)
        view.performClick()
        clicks.removeAt(0)
    }
}
