/*
 * Tracks the app's activities and its foreground state through lifecycle callbacks, and runs
 * shared setup only in the main process. onCreate registers this object for callbacks, stores the
 * application context, and calls onMainProcess when the process name matches the package name.
 * Created activities go into the static activityList. Started ones go into runningActivity, whose
 * size drives the foreground and background switch reported through appInBackgroundChange. Static
 * queries then read the last entry of activityList to decide whether a chat page or the main page
 * is showing.
 */
package com.evnevex.custom.core.application

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.multidex.MultiDex

import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.business.home.tab.TabFragment
import com.evnevex.custom.business.im.MessageActivity
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.notification.NotificationDialog

import component.ComponentManager

import java.util.LinkedList

import preference.SharedPreferenceManager

import startup.StartupManager

import tk.syderia.zwebsocket.HChatActivity

/**
 * 全局上下文获取、Activity 栈与前后台状态维护
 */
abstract class ApplicationBase : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Holds the activities between onStart and onStop; an empty list means no activity is visible.
     */
    private val runningActivity: MutableList<Activity> = LinkedList<Activity>()


    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Failures in this step are caught and logged, so MultiDex.install still runs.
        fixTimeoutException()
        // dex突破65535的限制
        MultiDex.install(this)
    }

    /**
     * @return 获取当前进程名
     */
    fun getCurProcessName(context: Context?): String? {
        // Matches this process's pid against the running app processes. Returns null when no entry
        // matches or when anything throws; that includes a null context, because the !! error is
        // caught.
        val pid = Process.myPid()
        try {
            val systemService =
                context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (appProcess in systemService.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /*** @return 判断当前进程是否主进程   */
    fun inMainProcess(context: Context?): Boolean {
        val mainProcessName = context!!.packageName
        val curProcessName = getCurProcessName(context)
        // An unknown process name counts as the main process, so setup still runs when the lookup
        // fails.
        return if (TextUtils.isEmpty(curProcessName)) {
            true
        } else {
            mainProcessName == curProcessName
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // activityList keeps creation order, so its last element is the most recently created
        // activity that has not been destroyed.
        activityList.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        runningActivity.add(activity)
        checkAppInBackground()
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        runningActivity.remove(activity)
        checkAppInBackground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
    }

    override fun onCreate() {
        // The lifecycle callbacks registered here fill activityList and runningActivity for later
        // activities.
        registerActivityLifecycleCallbacks(this)
        super.onCreate()
        appContext = applicationContext
        // Other processes skip the preference, startup and component managers.
        if (inMainProcess(appContext)) {
            onMainProcess()
        }
    }

    // swtichStatus: 1 = 前台, 2 = 后台
    private fun checkAppInBackground() {
        // Reports only on a change of state. For example, the first start after launch has size 1
        // with status 2, so status becomes 1 and false is reported. Stopping the last visible
        // activity gives size 0 with status 1, so status becomes 2 and true is reported. Repeated
        // calls in the same state report nothing.
        if (runningActivity.size > 0 && swtichStatus == 2) {
            swtichStatus = 1
            appInBackgroundChange(false, swtichStatus)
        } else if (runningActivity.size == 0 && swtichStatus == 1) {
            swtichStatus = 2
            appInBackgroundChange(true, swtichStatus)
        }
    }

    /**
     * Hook for subclasses that is empty by default; it receives the new status along with the
     * flag.
     */
    open fun appInBackgroundChange(isInBackground: Boolean, swtichStatus: Int) {}
    open fun onMainProcess() {
        SharedPreferenceManager.getInstance().init(this)
        StartupManager.getInstance().init(this)
        ComponentManager.getInstance().init(this)
    }

    companion object {
        /**
         * Starts at 2, so the first started activity counts as a move to the foreground. Only
         * checkAppInBackground writes this value.
         */
        var swtichStatus = 2
            private set
        /**
         * Stays null until onCreate runs.
         */
        var appContext: Context? = null
            private set
        val activityList: MutableList<Activity> = LinkedList<Activity>()

        fun hasAliveActivity(): Boolean = !activityList.isEmpty()

        /**
         * Compares full class names and skips entries that are finishing. It returns true only
         * when a matching activity exists that is not finishing, and a null name matches nothing.
         */
        fun isExistActivity(activityClassName: String?): Boolean {
            if (activityList.size > 0) {
                for (activity in activityList) {
                    val cls = activity.componentName
                    val isExist = TextUtils.equals(cls.className, activityClassName)
                    if (isExist && !activity.isFinishing) {
                        return isExist
                    }
                }
            }
            return false
        }

        /**
         * False in the background or when no activity exists. Otherwise the last-created activity
         * counts as a chat page if it is HChatActivity, NIMChatActivity or MessageActivity, or if
         * it is MainActivity while TabFragment.isChatPage() returns true.
         */
        val isRunChatPage: Boolean
            get() {
                var isRunChatPage = false
                if (swtichStatus == 1 && !activityList.isEmpty()) {
                    val cls = activityList[activityList.size - 1]
                    isRunChatPage =
                        TextUtils.equals(cls.componentName.className, HChatActivity::class.java.name)
                    if (!isRunChatPage) {
                        isRunChatPage = TextUtils.equals(
                            cls.componentName.className,
                            NIMChatActivity::class.java.name
                        )
                    }
                    if (!isRunChatPage) {
                        isRunChatPage = TextUtils.equals(
                            cls.componentName.className,
                            MessageActivity::class.java.name
                        )
                    }
                    if (!isRunChatPage) {
                        isRunChatPage =
                            TextUtils.equals(
                                cls.componentName.className,
                                MainActivity::class.java.name
                            ) && TabFragment.isChatPage()
                    }
                }
                return isRunChatPage
            }

        /**
         * 是否是首页
         */
        val isRunMain: Boolean
            get() {
                if (swtichStatus == 1 && !activityList.isEmpty()) {
                    var cls = activityList[activityList.size - 1]
                    // A trailing NotificationDialog is passed over when another entry exists. For
                    // example, [MainActivity, NotificationDialog] gives true, while a lone
                    // NotificationDialog gives false.
                    if (TextUtils.equals(cls.componentName.className, NotificationDialog::class.java.name) && activityList.size >= 2) {
                        cls = activityList[activityList.size - 2]
                    }
                    return TextUtils.equals(cls.componentName.className, MainActivity::class.java.name)
                }
                return false
            }

        /**
         * Uses reflection to find a nested runtime class by name, takes the stop method declared
         * on its superclass, and invokes it on that class's static INSTANCE. It returns early when
         * there is no superclass, and any Throwable, including a class missing on the running
         * platform, is logged instead of thrown.
         */
        private fun fixTimeoutException() {
            try {
                val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                val superclass = clazz.superclass ?: return
                val stop = superclass.getDeclaredMethod("stop")
                stop.isAccessible = true
                val singleton = clazz.getDeclaredField("INSTANCE")
                singleton.isAccessible = true
                val watchdog = singleton[null]
                stop.invoke(watchdog)
            } catch (e: Throwable) {
                Log.e("ApplicationBase", "修复TimeoutException出错", e)
            }
        }
    }
}
