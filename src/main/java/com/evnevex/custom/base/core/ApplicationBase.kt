/*
 * Application base that registers itself for activity lifecycle callbacks. It keeps a shared list
 * of created, not-yet-destroyed activities and a private list of started, not-yet-stopped ones.
 * Start and stop events flip a foreground/background flag, swtichStatus. mPaaS H5Activity screens
 * get WebViewImeFix installed on creation and re-applied on resume. attachBaseContext stops the
 * finalizer watchdog by reflection and installs MultiDex. onCreate publishes appContext, and
 * quiteActivity finishes every tracked activity and informs Umeng analytics.
 */
package com.evnevex.custom.base.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.multidex.MultiDex
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.evnevex.custom.data.Constants
import com.evnevex.custom.mpaas.WebViewImeFix
import com.umeng.analytics.MobclickAgent
import com.cyverix.devkit.base.HApplication
import com.cyverix.devkit.utils.HLog
import java.lang.reflect.Field
import java.util.LinkedList

abstract class ApplicationBase : HApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onStart and onStop; when its size reaches zero, the app counts as in the
     * background.
     */
    private val runningActivity: MutableList<Activity> = LinkedList<Activity>()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        HLog.i("attach start :" + System.currentTimeMillis())
        fixTimeoutException()
        MultiDex.install(this)
        HLog.i("attach end:" + System.currentTimeMillis())
    }

    override fun onCreate() {
        registerActivityLifecycleCallbacks(this)
        super.onCreate()
        // appContext is lateinit, so reading it before this line, as from HBCFileProvider, throws
        // UninitializedPropertyAccessException.
        appContext = applicationContext
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityList.add(activity)
        if (isMpaasH5Activity(activity)) {
            val rootView = activity.findViewById<View>(android.R.id.content) ?: return
            // Posted so the fix runs once the content view is laid out; it is skipped if the
            // activity finished or was destroyed meanwhile.
            rootView.post {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    WebViewImeFix.install(activity, rootView, true)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        runningActivity.add(activity)
        checkAppInBackground()
    }

    override fun onActivityResumed(activity: Activity) {
        if (isMpaasH5Activity(activity)) {
            WebViewImeFix.ensureAdjustResize(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Constants.SHOW_LOGIN_PAGE = 0
    }

    override fun onActivityStopped(activity: Activity) {
        // remove drops one matching entry, and each activity is added once per start, so paired
        // start and stop calls keep the list balanced.
        runningActivity.remove(activity)
        checkAppInBackground()
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    private fun isMpaasH5Activity(activity: Activity): Boolean {
        return activity is H5Activity
    }

    /**
     * Fires only on a change of state. From status 2, the first start makes the size 1, so status
     * becomes 1 and appInBackgroundChange(false) runs. Stopping the last activity drops the size
     * to 0, so status becomes 2 and appInBackgroundChange(true) runs. Further starts while status
     * is 1 do nothing.
     */
    private fun checkAppInBackground() {
        if (runningActivity.size > 0 && swtichStatus == 2) {
            swtichStatus = 1
            appInBackgroundChange(false)
        } else if (runningActivity.size == 0 && swtichStatus == 1) {
            swtichStatus = 2
            appInBackgroundChange(true)
        }
    }

    /**
     * Scans running processes for this pid and returns null when none matches or the lookup
     * throws.
     */
    private fun getCurProcessName(context: Context?): String? {
        val pid = Process.myPid()
        try {
            val mActivityManager =
                context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (appProcess in mActivityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun inMainProcess(context: Context?): Boolean {
        val mainProcessName = context!!.packageName
        val processName = getCurProcessName(context)
        // An empty or unknown process name counts as the main process, so a failed lookup returns
        // true.
        return TextUtils.isEmpty(processName) || mainProcessName == processName
    }

    private fun appInBackgroundChange(inBackGround: Boolean) {

    }

    companion object {
        lateinit var appContext: Context
            private set
        /**
         * Filled on create and emptied on destroy by the lifecycle callbacks; quiteActivity
         * iterates it.
         */
        val activityList: MutableList<Activity> = LinkedList<Activity>()

        @SuppressLint("PrivateApi")
        private fun fixTimeoutException() {
            try {
                val deamons = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                val sc = deamons.superclass ?: return
                val stop = sc.getDeclaredMethod("stop")
                stop.isAccessible = true
                val instance: Field = deamons.getDeclaredField("INSTANCE")
                instance.isAccessible = true
                // Reading the field with a null receiver gets the static INSTANCE object, and stop
                // is invoked on it.
                stop.invoke(instance[null])
            } catch (e: Throwable) {
                Log.e("ApplicationBase", "修复TimeoutException出错", e)
            }
        }

        fun hasAliveActivity(): Boolean {
            return activityList.isNotEmpty()
        }

        fun quiteActivity() {
            for (activity in activityList) {
                // Activities already finishing are skipped, so finish is not called on them a
                // second time.
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            // Analytics is told the process is ending after the finish calls are issued.
            MobclickAgent.onKillProcess(appContext)
        }

        /**
         * 1 means foreground and 2 means background. It starts at 2, so the first started activity
         * triggers a foreground change.
         */
        var swtichStatus = 2 // 默认后台
            private set
    }
}
