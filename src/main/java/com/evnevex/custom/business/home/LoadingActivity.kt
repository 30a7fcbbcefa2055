/*
 * Runs the launch screen as a chain of callbacks. The chain goes from the first-run privacy policy
 * dialog, through the phone-state permission and access-key fetch, then push setup and the storage
 * permission, then the version check, and ends on an optional timed launch ad before routing to
 * the home screen. Each step starts the next one from its completion or failure callback, so the
 * order is fixed by those callbacks and not by the call sites. The view model carries the version
 * result, and `isClickNext` with `mCompositeDisposable` makes sure the screen routes onward and
 * finishes only once.
 */
package com.evnevex.custom.business.home

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.home.viewmodel.LoadingViewModel
import com.evnevex.custom.business.home.widget.LauncherAdView
import com.evnevex.custom.composite.action.ActionWrapper
import com.evnevex.custom.composite.utils.PermissionDialog
import com.evnevex.custom.composite.utils.PolicyDialog
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.AdvertisingBean
import com.evnevex.custom.core.data.bean.CheckVersionBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.net.ErrorListener
import com.evnevex.custom.core.net.ServerCodeHandler
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.utils.ChannelUtils
import com.evnevex.custom.core.utils.DbUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.PhoneTools
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.evnevex.custom.core.utils.jar.JsonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import permission.PermissionAllowedListener
import permission.PermissionDeniedListener
import permission.PermissionUtils
import push.PushManager
import preference.SharedPreferenceManager
import java.util.concurrent.TimeUnit

class LoadingActivity : BaseActivity() {

        /**
         * Set in onCreate before any callback that dereferences it with `!!` can run.
         */
        var viewModel: LoadingViewModel? = null
        /**
         * Created only by showAdView; being non-null also marks that the ad countdown has started,
         * which showAdView checks so it never starts a second one.
         */
        var mCompositeDisposable: CompositeDisposable? = null
        /**
         * Built lazily on the first countdown tick and then reused for the later ticks.
         */
        var launcherAdView: LauncherAdView? = null
        /**
         * Guards intentNext so that timer ticks, ad clicks and the countdown label can trigger
         * navigation at most once.
         */
        var isClickNext: Boolean = false

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit)
                setContentView(R.layout.activity_loading)
                // Keeps any action carried by the launching intent; intentNext forwards it to the
                // home screen unless an ad action replaces it.
                actionBean = ActionWrapper.schemeIntent(intent)
                startCount()

                // Starts the number pre-fetch alongside the dialogs below; its result is only
                // logged.
                preLogin()
                viewModel = ViewModelProvider(this).get(LoadingViewModel::class.java)
                DbUtils.checkDB()
                // The policy dialog appears only while "app_policy" is unset. Accepting stores
                // "yes", so later launches go straight to initAccessKey. Only the first button's
                // listener is set here, and only that listener moves the flow on.
                if (TextUtils.isEmpty(SharedPreferenceManager.getInstance().getString("app_policy"))) {
                        val policyDialog = PolicyDialog.Builder(this).setFirstButtonListener(object : PolicyDialog.ButtonClickListener {
                                override fun onClick() {
                                        SharedPreferenceManager.getInstance().putString("app_policy", "yes")
                                        initAccessKey()
                                }
                        })
                        policyDialog.show()
                } else {
                        initAccessKey()
                }
                //app唤醒打点
                try {
                        // The wake-up event is sent with an empty JSONObject of extra fields; any
                        // exception is printed so tracking cannot stop startup.
                        val avroBean = AvroBean(
                                "wakeup",
                                "Hbc",
                                "App",
                                "用户打开皇包车APP",
                                "用户打开皇包车APP",
                        )
                        StatisticUtils.trackAvro(JSONObject(), avroBean)
                } catch (e: Exception) {
                        e.printStackTrace()
                }
        }

        override fun onDestroy() {
                super.onDestroy()
                // Stops a running ad countdown so its ticks do not touch this Activity after it is
                // destroyed.
                mCompositeDisposable?.dispose()
                PushManager.release()
        }

        override fun onNewIntent(intent: Intent) {
                super.onNewIntent(intent)
                // Replaces the stored action when the running screen receives a new intent, so the
                // latest one is forwarded.
                actionBean = ActionWrapper.schemeIntent(intent)
        }

        override fun onResume() {
                super.onResume()
                val channel = ChannelUtils.getChannel()
                // Only for these three channel values does resuming re-show the update dialog. The
                // bean stays null until doVersion stores one, so the first resume shows nothing.
                if ("10007" == channel || "10026" == channel || "gp" == channel) {
                        showVersionDialog(viewModel?.checkVersionBean)
                }
        }

        override fun finish() {
                super.finish()
                // Runs after super.finish() so the exit animation applies to this closing
                // transition.
                overridePendingTransition(R.anim.splash_exit, R.anim.splash_finish)
        }

        override fun setStatusBar() {
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .autoDarkModeEnable(true)
                        .init()
        }

        /**
         * Called by every privacy outcome in initPush. It requests storage only while
         * "app_permission" is unset and sets that key first. Both grant and denial continue to
         * checkVersion, so the version check always follows.
         */
        fun getWriteExternalStoragePermission() {
                if (TextUtils.isEmpty(SharedPreferenceManager.getInstance().getString("app_permission"))) {
                        SharedPreferenceManager.getInstance().putString("app_permission", "yes")
                        PermissionUtils.requestPermission(this@LoadingActivity, PermissionAllowedListener { requestCode, perms ->
                                checkVersion()
                        }, PermissionDeniedListener { requestCode, perms ->
                                checkVersion()
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                        checkVersion()
                }
        }

        /**
         * "app_permission" is written only by getWriteExternalStoragePermission, so this dialog
         * shows on each launch until that step has run once.
         */
        fun initAccessKey() {
                if (TextUtils.isEmpty(SharedPreferenceManager.getInstance().getString("app_permission"))) {
                        PermissionDialog.Builder(this@LoadingActivity).setFirstButtonListener(object : PermissionDialog.ButtonClickListener {
                                override fun onClick() {
                                        // Fetches a new access key only when phone-state access is
                                        // granted; denial skips the fetch and goes straight to
                                        // pushNext.
                                        PermissionUtils.requestPermission(this@LoadingActivity, PermissionAllowedListener { requestCode, perms ->
                                                ServerCodeHandler.getAk(this@LoadingActivity, object : ServerCodeHandler.OnAccessKeyListener {
                                                        override fun onFailed() {
                                                                // On failure the flow continues only if an earlier
                                                                // key is stored; with no stored key, only the toast
                                                                // is shown and startup stops here.
                                                                if (!TextUtils.isEmpty(UserLocal.getAccessKey())) {
                                                                        pushNext()
                                                                }
                                                                ToastUtils.showToast("获取AK失败")
                                                        }

                                                        override fun onSucceed(accessKey: String?) {
                                                                // Writes the key to this module's store and the
                                                                // devkit store before pushNext, so network setup and
                                                                // uploads both see it.
                                                                UserLocal.setAccessKey(accessKey)
                                                                // devkit's Net (uploads) sends the host's key.
                                                                com.evnevex.custom.data.UserLocal.setAccessKey(accessKey)
                                                                pushNext()
                                                        }
                                                })
                                        }, PermissionDeniedListener { requestCode, perms ->
                                                pushNext()
                                        }, Manifest.permission.READ_PHONE_STATE)
                                }
                        }).show()
                } else {
                        pushNext()
                }
        }

        private fun checkVersion() {
                // The view model reports failures through the listener and success through the
                // returned observable. Every error path calls doVersion(null), so startup still
                // moves on to the ad or the home screen.
                viewModel!!.getCheckVersion(object : ErrorListener {
                        override fun onHttpError(apiException: ApiException?) {
                                if (apiException != null && !TextUtils.isEmpty(apiException.message)) {
                                        ToastUtils.showToast(apiException.message)
                                } else {
                                        // Fallback text when the HTTP error carries no message.
                                        ToastUtils.showToast("服务器忙翻了")
                                }
                                doVersion(null)
                        }

                        override fun onServerError(apiException: ApiException?) {
                                ToastUtils.showToast(apiException!!.message)
                                doVersion(null)
                        }
                }).observe(this, Observer<CheckVersionBean> { checkVersionBean ->
                        doVersion(checkVersionBean)
                })
        }

        /**
         * Initialises network switching, then push (which leads on to the storage and version
         * steps), then asks the view model to cache the launch ad that showAdView reads later.
         */
        fun pushNext() {
                MyApplication.initNetSwitch()
                initPush()
                viewModel!!.cacheAdvertising()
        }

        private fun initPush() {
                PushManager.init(this, "YOUR_PUSH_APP_ID", "YOUR_PUSH_APP_KEY")
                // All three privacy outcomes go to the same next step, so the user's push consent
                // choice never blocks startup.
                PushManager.requestPrivacy(this, object : PushManager.PrivacyCallback {
                        override fun onPrivacyAuthorized() {
                                getWriteExternalStoragePermission()
                        }

                        override fun onPrivacyIgnore() {
                                getWriteExternalStoragePermission()
                        }

                        override fun onPrivacyRefused() {
                                getWriteExternalStoragePermission()
                        }
                })
        }

        //一键登录预取号
        private fun preLogin() {
                // When verification is not available, pre-fetch is skipped; nothing later in this
                // screen waits on it.
                if (!JVerificationInterface.checkVerifyEnable(this)) {
                        HLog.d("[2016],msg = 当前网络环境不支持认证")
                        return
                }
                // The callback only logs the result code and content; login is not started here.
                JVerificationInterface.preLogin(this, 5000) { code, content -> HLog.d("[JVerification $code]message=$content") }
        }

        private fun doVersion(checkVersionBean: CheckVersionBean?) {
                // No result, or a result without a download link, means no update prompt, and the
                // flow goes to the ad or the home screen.
                if (checkVersionBean == null || TextUtils.isEmpty(checkVersionBean.appDownloadLink)) {
                        showAdView()
                        return
                }
                // Stored so onResume can rebuild the same dialog later.
                viewModel?.checkVersionBean = checkVersionBean
                // The first listener starts the APK download and does not navigate; the second
                // continues to showAdView.
                DialogUtil.getInstance(this)?.showUpdateDialog(checkVersionBean.hasAppUpdate, checkVersionBean.forceUpdate, checkVersionBean.releaseNote,
                    checkVersionBean.appDownloadLink,
                    DialogInterface.OnClickListener { dialog, which -> PhoneTools.startDownloadApk(this@LoadingActivity, checkVersionBean.appDownloadLink) },
                    DialogInterface.OnClickListener { dialog, which ->
                             showAdView()
                    })
                // Raises the launch count once more, so a launch that shows this dialog counts
                // twice.
                startCount()
        }

        private fun showVersionDialog(checkVersionBean: CheckVersionBean?) {
                if (checkVersionBean == null || TextUtils.isEmpty(checkVersionBean.appDownloadLink)) {
                        return
                }
                // Closes any dialog already showing before a new one is built, so repeated resumes
                // do not stack copies.
                DialogUtil.getInstance(this)?.closeVersionDialog()
                viewModel?.checkVersionBean = checkVersionBean
                DialogUtil.getInstance(this)?.showUpdateDialog(checkVersionBean.hasAppUpdate, checkVersionBean.forceUpdate, checkVersionBean.releaseNote,
                    checkVersionBean.appDownloadLink,
                    DialogInterface.OnClickListener { dialog, which -> PhoneTools.startDownloadApk(this@LoadingActivity, checkVersionBean.appDownloadLink) },
                    DialogInterface.OnClickListener { dialog, which ->
                             showAdView()
                    })
        }

        private fun showAdView() {
                val adBean = AdvertisingBean.getCacheAdBean()
                // Goes straight home when there is no cached ad, the ad has no picture, or a
                // countdown already exists.
                if (adBean == null || TextUtils.isEmpty(adBean.picture) || mCompositeDisposable != null) {
                        intentNext()
                } else {
                        val countDown = 3
                        // Ticks arrive about 500, 1500 and 2500 ms after subscribing with values
                        // 0, 1 and 2, so the label reads 3, 2, 1. The last tick triggers
                        // navigation.
                        val disposable = Observable.interval(500L,  1000L, TimeUnit.MILLISECONDS)
                                .take(countDown.toLong())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { aLong ->
                                        if (launcherAdView == null) {
                                                // Added full-size to the layout's container. Tapping
                                                // the ad routes with the ad's own action.
                                                launcherAdView = LauncherAdView(this)
                                                findViewById<RelativeLayout>(R.id.container)
                                                        .addView(launcherAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                                launcherAdView?.initAD(adBean) {intentNext(adBean.action)}
                                        }
                                        // The label's callback routes home without an ad action,
                                        // letting the user leave before the timer ends.
                                        launcherAdView?.updateCountDown((countDown - aLong).toString()) {intentNext()}
                                        // True only for the third tick (3 - 2 = 1), which ends the
                                        // ad and moves on.
                                        if (countDown - aLong == 1L) {
                                                intentNext()
                                        }
                                }
                        // Assigned after subscribing; the first tick comes 500 ms later on the
                        // main thread, after this assignment has run.
                        mCompositeDisposable = CompositeDisposable()
                        mCompositeDisposable?.add(disposable)
                }
        }

        /**
         * Holds the action forwarded to the home screen; it is filled from the launching intent
         * or, in intentNext, from an ad action.
         */
        var actionBean: ActionBean<*>? = null

        @JvmOverloads
        fun intentNext(action: String? = null) {
                // Setting the flag before any other work makes later calls return at once.
                if (isClickNext) return
                isClickNext = true
                // Stops the ad countdown so its remaining ticks cannot fire after navigation.
                mCompositeDisposable?.dispose()
                if (!TextUtils.isEmpty(action)) {
                        // A non-empty ad action overrides any action taken from the launching
                        // intent.
                        actionBean = JsonUtils.fromJson(action, ActionBean::class.java)
                }
                // Clear-top brings back an existing home screen instead of stacking a second one.
                val postcard = ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (actionBean != null) {
                        postcard.withSerializable("actionBean", actionBean)
                }
                postcard.navigation()
                // Closes the launch screen right after navigation, which triggers the exit
                // animation in finish().
                finish()
        }

        private fun startCount() {
                // Called from onCreate and again from doVersion when the update dialog shows.
                UserLocal.startCount = UserLocal.startCount + 1
        }
}
