/*
 * Hosts the app's main screen in one of two modes picked by showNew. One mode is a Compose tab
 * host running App() with a FragmentFactory that builds fragments per route; the other is the
 * ActivityMainBinding layout, whose BottomTabFragment switches between fragments kept per app id.
 * In both modes onCreate wires the shared services. registerKmpHandlers installs HHandler
 * callbacks through which the KMP layer opens login, web pages, external links, the dialer, chat,
 * payment, offline packages and voice input. syncKmpAuthFromHost reruns on create, new intent,
 * resume and logout events. The upgrade flow reports to handler through message codes, and
 * kmpVoiceRecording is the state shared by the voice handlers and the transcriber listeners.
 */
package com.evnevex.custom

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.platform.FragmentFactory
import cn.dalneza.kmp.base.platform.LocalFragmentFactory
import cn.dalneza.mpaas.data.HBCH5NotificationKeys
import cn.dalneza.mpaas.handler.CclxSpeechTranscriberHelper
import cn.dalneza.mpaas.plugin.HJsApiCallback
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback
import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants
import com.alipay.mobile.framework.MicroApplicationContext
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.garravex.im.HIM
import com.garravex.im.HbcConversationFragment
import com.brimeria.kmp.capp.App
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.main.MainTabHostBridge
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.utils.AppHelper
import com.evnevex.custom.base.utils.CCSharedPre
import com.evnevex.custom.base.utils.CclxCEHelper
import com.evnevex.custom.base.widget.ZVersionDialog
import com.evnevex.custom.data.Constants
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.BottomTabBean
import com.evnevex.custom.data.repository.IMRepository
import com.evnevex.custom.databinding.ActivityMainBinding
import com.evnevex.custom.kmp.openMpaasOfflinePackage
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.mpaas.CheckAppOffline
import com.evnevex.custom.mpaas.HBCJsApiCallbackImpl
import com.evnevex.custom.mpaas.HBCNebulaHelper
import com.evnevex.custom.push.PushDispatcher
import com.evnevex.custom.ui.MainViewModel
import com.evnevex.custom.ui.bottomTab.BottomTabFragment
import com.evnevex.custom.ui.dialog.VersionDialog
import com.evnevex.custom.ui.feedback.FeedbackActivity
import com.evnevex.custom.ui.main.initMainConfig
import com.evnevex.custom.ui.main.tabbar.CappMainTabBarHost
import com.evnevex.custom.ui.offlinePkg.ARG_PARAME_DATA
import com.evnevex.custom.ui.offlinePkg.OfflinePkgFragment
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.permissionx.guolindev.PermissionX
import com.cyverix.devkit.base.HActivityParent
import com.cyverix.devkit.service.HShakeService
import com.cyverix.devkit.ui.HScreenCaptureActivity
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.GsonUtil
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This is the fragment manager's entry inside the saved-state bundle named by the next constant;
 * onCreate removes it in the Compose mode.
 */
private const val FRAGMENT_MANAGER_SAVED_STATE_KEY = "android:support:fragments"
private const val SAVED_STATE_REGISTRY_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"

class MainActivity : HActivityParent() {

    /**
     * Set only in the binding mode, so reading it while showNew is true throws.
     */
    private lateinit var binding: ActivityMainBinding

    /** KMP 主 Tab 宿主（与 [binding] 二择一） */
    private var kmpMainTabBarHost: CappMainTabBarHost? = null

    @Volatile
    private var kmpVoiceRecording = false
    /**
     * A new dialog replaces this one on every -2 message to handler.
     */
    private var progressDialog: ZVersionDialog? = null
    /**
     * Holds one fragment per app id; initOfflineList fills it and tab switches in the binding mode
     * read it.
     */
    private val fragments: MutableMap<String, Fragment> = HashMap()
    /**
     * initOfflineList reuses this single instance as the fragment for the tab with app id
     * "10000009".
     */
    private val conversationList = HbcConversationFragment()

    /**
     * The same instance is used by fixHuawei10, checkVersion and showNewVersion, so the force-exit
     * callback set at start applies to any later download.
     */
    val mMPUpgrade = MPUpgrade()
    private val viewModel: MainViewModel by viewModels()

    /**
     * On a logout event the local user is cleared first, and then the auth state is pushed to the
     * KMP layer.
     */
    private val observler = Observer<Bundle> {
        UserLocal.setUser(null)
        syncKmpAuthFromHost()
    }
    private val userLogoutObserver = Observer<String> {
        syncKmpAuthFromHost()
    }

    /** 设置开关：[false] 走原 [ActivityMainBinding] + [BottomTabFragment]；[true] 为 KMP [CappPage] + [CappMainTabBarHost]。 */
    private var showNew = true

    /**
     * Runs on the main looper so download callbacks can drive the progress dialog from any thread.
     * A what of -2 creates and shows a new dialog, -1 dismisses it, and any other value is a
     * percentage: onProgress(37) sends 37, which calls updateProgress(37).
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                -2 -> {
                    progressDialog = ZVersionDialog(
                        this@MainActivity,
                        com.evnevex.custom.R.style.VersionDialog
                    )
                    progressDialog?.show()
                }

                -1 -> {
                    progressDialog?.dismiss()
                }

                else -> {
                    progressDialog?.updateProgress(msg.what)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // In the Compose mode, the saved fragment-manager state is dropped before super.onCreate,
        // so no fragments are restored on recreation and the factory can build them again.
        if (showNew && savedInstanceState != null) {
            savedInstanceState.getBundle(SAVED_STATE_REGISTRY_COMPONENTS_KEY)
                ?.remove(FRAGMENT_MANAGER_SAVED_STATE_KEY)
        }
        super.onCreate(savedInstanceState)

        if (showNew) {
            // Maps a route name from the Compose layer to a new fragment on each call. The
            // offline-package tabs get a BottomTabBean under ARG_PARAME_DATA, and an unknown route
            // throws.
            val fragmentFactory = FragmentFactory { route ->
                when (route) {
                    "Message" -> HbcConversationFragment()
                    "My" -> OfflinePkgFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(ARG_PARAME_DATA, BottomTabBean("我的", R.drawable.hbc_tab_selector_my, "10000007", false, 4))
                        }
                    }
                    "Home" -> OfflinePkgFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(ARG_PARAME_DATA, BottomTabBean("首页", R.drawable.hbc_tab_selector_order, "10000005", false, 2))
                        }
                    }
                    "Work" -> OfflinePkgFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(ARG_PARAME_DATA, BottomTabBean("发现", R.drawable.hbc_tab_selector_work, "10000013", false, 3))
                        }
                    }
                    "Order" -> OfflinePkgFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable(ARG_PARAME_DATA, BottomTabBean("行程", R.drawable.hbc_tab_selector_order, "10000008", false, 2))
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown route: $route")
                }
            }
            kmpMainTabBarHost = CappMainTabBarHost(this)
            setContentView(kmpMainTabBarHost!!.rootView)
            // App() runs with this factory provided through LocalFragmentFactory, so composables
            // below it can ask for fragments by route.
            kmpMainTabBarHost!!.setContent {
                CompositionLocalProvider(
                    LocalFragmentFactory provides fragmentFactory,
                ) {
                    App()
                }
            }
            // The tab a page, back_to_home or a push asks for (switchTab, init) moves the bar as a tap on it does.
            viewModel.currentTabIndex.observe(this) { MainTabHostBridge.requestSelect(it) }
        } else {
            // init() looks up BottomTabFragment by tag, so this layout must contain it before init
            // runs.
            binding = ActivityMainBinding.inflate(layoutInflater)
            setContentView(binding.root)
            init()
        }

        // From here on, both modes run the same setup.
        initMainConfig(this, viewModel)
        HBCJsApiCallbackImpl.shared.initCallback()
        registerKmpHandlers()
        syncKmpAuthFromHost()
        // This installs the no-force-exit callback on mMPUpgrade before checkVersion can lead to
        // an update.
        fixHuawei10()
        checkVersion()

        initObserve()

        viewModel.pushJumpPageExt.observe(this) {
            PushDispatcher.gotoRouterPages(this, it)
        }

        // Starts the shake service and registers the two capture receivers.
        startShakeScreenCapture()

        // Launch extras go to the view model; onNewIntent repeats this for later intents.
        viewModel.init(intent?.extras)
    }

    /**
     * Draws a 20 by 48 dp strip of mostly transparent black, rounded on its right side.
     */
    @Composable
    fun DevEnter() {
        Box(
            modifier = Modifier
                .width(20.dp)
                .height(48.dp)
                .background(
                    color = Color(0x10000000),
                    shape = RoundedCornerShape(topEnd = 60.dp, bottomEnd = 60.dp),
                )
        )
    }

    /**
     * Besides the extras, the intent's data query is routed through PushDispatcher; when there is
     * no data URI, null is passed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        syncKmpAuthFromHost()
        viewModel.init(intent.extras)
        PushDispatcher.gotoRouterPages(this, intent.data?.query)
    }

    /**
     * Runs CheckAppOffline.checkMiniInfo each time the activity returns from stopped, and ignores
     * its result.
     */
    override fun onRestart() {
        super.onRestart()
        CheckAppOffline.checkMiniInfo {
        }
    }

    /**
     * The payment resume hook pairs with the pause hook in onPause. getSkipValue acts on any
     * skipParam stored while the activity was paused, because onPause clears it.
     */
    override fun onResume() {
        super.onResume()
        HBCJsApiCallbackImpl.shared.onKmpTravelOrderPaymentHostResumed()
        getSkipValue()
        syncKmpAuthFromHost()
        viewModel.imAccountInfo()
    }

    /**
     * Installs global callbacks on HHandler, HNetAuth and the transcriber helper. Six of them
     * reach the activity only through activityRef: four drop the request once the activity is
     * gone, payment throws, and voicePressed reports an error event.
     */
    private fun registerKmpHandlers() {
        val activityRef = WeakReference(this)
        HHandler.handleRefreshAuth =
            refreshAuth@{
                syncKmpAuthFromHost()
            }
        HHandler.handleOpenLogin =
            openLogin@{
                // The flag is set before startAppLogin opens app "10000004".
                Constants.SHOW_LOGIN_PAGE = 1
                HBCNebulaHelper.startAppLogin("10000004")
            }
        HHandler.handleLoginInfo =
            loginInfo@{ paramsJson ->
                // The Compose login reaches the host as the H5 login's does, and IM signs in with it.
                val ctx = activityRef.get() ?: return@loginInfo
                // The parsed params go to login_info_event, which is skipped if unset; IM account
                // info is refreshed either way.
                HJsApiCallback.login_info_event?.invoke(ctx, "", JSONObject.parseObject(paramsJson)) {}
                ctx.viewModel.imAccountInfo()
            }
        HHandler.handleOpenWebView =
            openWebView@{ rawUrl ->
                rawUrl?.takeIf { it.isNotBlank() }?.let { HBCNebulaHelper.startUrl(it) }
            }
        HHandler.handleOpenWebViewWithParams =
            openWebViewWithParams@{ rawUrl, params ->
                rawUrl?.takeIf { it.isNotBlank() }?.let {
                    HBCNebulaHelper.startUrl(it, params)
                }
            }
        HHandler.handleOpenExternalUrl =
            openExternalUrl@{ url ->
                val ctx = activityRef.get() ?: return@openExternalUrl
                val raw = url?.takeIf { it.isNotBlank() } ?: return@openExternalUrl
                // Runs on the UI thread, and runCatching swallows the exception startActivity
                // throws when no app can open the URI.
                ctx.runOnUiThread {
                    runCatching {
                        ctx.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(raw),
                            ),
                        )
                    }
                }
            }
        HHandler.handleOpenPhone =
            openPhone@{ phone ->
                val ctx = activityRef.get() ?: return@openPhone
                // The number is put into a tel: URI for the dialer.
                ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        HHandler.handleOpenIm =
            openIm@{ conversationId ->
                val ctx = activityRef.get() ?: return@openIm
                // Null or blank ids are dropped before the chat opens on the UI thread.
                val cid = conversationId?.takeIf { it.isNotBlank() } ?: return@openIm
                ctx.runOnUiThread {
                    HIM.openChat(ctx, true, cid)
                }
            }
        HHandler.handleBurialPoint =
            burialPoint@{ eventName, paramsJson ->
                val map = runCatching {
                    JSONObject.parseObject(paramsJson)?.let { json ->
                        json.keys?.associate { it to json.getString(it).orEmpty() }
                    }.orEmpty()
                }.getOrDefault(emptyMap())
                CclxCEHelper.sendEvent(eventName, map)
            }
        HHandler.handleTravelOrderPayment =
            travelOrderPayment@{ paramsJson ->
                val act = activityRef.get() ?: error("支付页面已关闭，请重新进入订单")
                HBCJsApiCallbackImpl.shared.handleKmpTravelOrderPayment(act, paramsJson)
            }
        HHandler.handleOpenOfflinePackage =
            openOfflinePackage@{ paramsJson ->
                runCatching {
                    openMpaasOfflinePackage(paramsJson)
                }.getOrDefault(false)
            }
        // These three listeners forward partial text, sentences and volume levels only while
        // kmpVoiceRecording is set, so output after a stop or failure is dropped.
        CclxSpeechTranscriberHelper.kmpPartialListener =
            partial@{ text ->
                if (!kmpVoiceRecording) return@partial
                HHandler.reportVoiceEvent("partial", text, "")
            }
        CclxSpeechTranscriberHelper.kmpSentenceListener =
            sentence@{ text ->
                if (!kmpVoiceRecording) return@sentence
                HHandler.reportVoiceEvent("sentence", text, "")
            }
        CclxSpeechTranscriberHelper.kmpRmsListener =
            rms@{ value ->
                if (!kmpVoiceRecording) return@rms
                HHandler.reportVoiceEvent("rms", value.toString(), "")
            }
        // With the activity gone, the KMP layer gets an error event instead of a silent drop.
        HHandler.voicePressed =
            voicePressed@{ event ->
                val ctx = activityRef.get()
                if (ctx == null) {
                    HHandler.reportVoiceEvent("error", "", "语音页面已关闭，请重新进入")
                    return@voicePressed
                }
                ctx.handleKmpVoicePressed(event)
            }
        // A session expiry reported by HNetAuth logs IM out through a new IMRepository.
        HNetAuth.handleSessionExpired = {
            IMRepository().doLogout()
        }

    }

    /**
     * Keeps start and end idempotent toward the KMP layer. "start" while recording only repeats
     * "started", and "end" while idle only repeats "stopped". Recording starts only after
     * RECORD_AUDIO is granted, and any other event is reported as an error.
     */
    private fun handleKmpVoicePressed(event: String) {
        when (event) {
            "start" -> {
                if (kmpVoiceRecording) {
                    HHandler.reportVoiceEvent("started", "", "")
                    return
                }
                PermissionX.init(this)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            dispatchKmpVoiceCommand("start")
                        } else {
                            HHandler.reportVoiceEvent("error", "", "请前往设置开启麦克风权限")
                        }
                    }
            }

            "end" -> {
                if (!kmpVoiceRecording) {
                    HHandler.reportVoiceEvent("stopped", "", "")
                    return
                }
                dispatchKmpVoiceCommand("end")
            }

            else -> HHandler.reportVoiceEvent("error", "", "不支持的语音操作：$event")
        }
    }

    /**
     * The flag is set before starting, so the listeners already pass through text that arrives
     * before the callback. The AtomicBoolean lets only the first callback act. Success leaves the
     * flag true after "start" and false after "end", while failure clears it and reports the
     * message or a default text. For example, "end" with code "1" clears the flag and reports
     * "stopped".
     */
    private fun dispatchKmpVoiceCommand(event: String) {
        if (event == "start") {
            kmpVoiceRecording = true
        }
        val completed = AtomicBoolean(false)
        CclxSpeechTranscriberHelper.handleSpeech(
            this,
            JSONObject().apply {
                put("event", event)
                put("isUpload", "0")
            },
        ) { result ->
            if (!completed.compareAndSet(false, true)) {
                return@handleSpeech
            }
            if (result.getString("code") == "1") {
                kmpVoiceRecording = event == "start"
                HHandler.reportVoiceEvent(if (event == "start") "started" else "stopped", "", "")
            } else {
                kmpVoiceRecording = false
                HHandler.reportVoiceEvent(
                    "error",
                    "",
                    result.getString("message").orEmpty().ifBlank { "语音识别启动失败" },
                )
            }
        }
    }


    override fun onPause() {
        // The payment pause hook runs before super.onPause, matching the resume hook in onResume.
        HBCJsApiCallbackImpl.shared.onKmpTravelOrderPaymentHostPaused()
        super.onPause()
        // Clearing skipParam here means the next onResume only routes a value stored while the
        // activity was paused.
        CCSharedPre.saveString("skipParam", "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing this activity.
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * All three observers are bound to this activity's lifecycle. The unread count goes both to
     * the KMP layer and to postBadge, which does nothing when no BottomTabFragment is found.
     */
    private fun initObserve() {
        DataBus.with<Bundle>(HBCH5NotificationKeys.EVENT_LOGOUT).observe(this, observler)
        DataBus.with<String>("event_user_logout").observe(this, userLogoutObserver)
        DataBus.with<Int>("key_hbc_unread_msg_and_im").observe(
            this,
            object : Observer<Int> {
                override fun onChanged(count: Int) {
                    HHandler.reportMessageUnreadCount(count)
                    postBadge(count)
                }
            })

        // 通知H5切换Tab
        HBCNebulaHelper.postNotification(
            HBCH5NotificationKeys.SWICH_TAB,
            JSONObject().apply {
                put("tab", "4")
                put("page", "2")
            },
        )
    }

    override fun onDestroy() {
        // The Compose host is disposed and cleared before super.onDestroy.
        kmpMainTabBarHost?.dispose()
        kmpMainTabBarHost = null
        super.onDestroy()
        DataBus.with<Bundle>(HBCH5NotificationKeys.EVENT_LOGOUT).removeObserver(observler)
        DataBus.with<String>("event_user_logout").removeObserver(userLogoutObserver)
    }

    /**
     * 初始化
     */
    private fun init() {
        // The cast throws if the tag is missing or holds another type.
        val bottomTabFragment =
            supportFragmentManager.findFragmentByTag("bottomTabFragment") as BottomTabFragment

        bottomTabFragment.setData(
            viewModel.getTabData(),
            { _, data ->
                if (data?.tabId == 1) {
                    // Tab id 1 needs a signed-in user. Without a user id the login opens, the bar
                    // is moved back to the current tab index, and the switch stops.
                    if (UserLocal.getUser()?.userId.isNullOrEmpty()) {
                        HBCNebulaHelper.startAppLogin("10000004")
                        viewModel.currentTabIndex.value?.let { bottomTabFragment.changeTab(it) }
                        return@setData
                    }
                }
                val transaction = supportFragmentManager.beginTransaction()
                // The current fragment is hidden through currentAppId before switchTab changes it,
                // and the new one is shown. commitNow makes the swap happen before switchTab runs.
                viewModel.currentAppId?.let { fragments[it]?.let { transaction.hide(it) } }
                data?.appId?.let { fragments[it]?.let { transaction.show(it) } }
                transaction.commitNowAllowingStateLoss()
                viewModel.switchTab(data?.appId)
                CheckAppOffline.checkMiniInfo {
                }
                umClickHome(data?.tabId)
            },
            { _, data ->
                when (data?.tabId) {
                    // A double tap on tab id 0 also posts a scroll request, and every double tap
                    // is forwarded to H5 with the tab data as JSON.
                    0 -> DataBus.with<Int>("DoubleHomeScroll", false).postValue(0)
                }
                HBCNebulaHelper.postNotification(
                    "NEBULANOTIFY_${HBCH5NotificationKeys.EVENT_TAB_DOUBLE_CLICK}",
                    "data",
                    GsonUtil.instance.toJson(data),
                )
            },
        )

        // All tab fragments are added first, and then only the first one is shown.
        initOfflineList()
        showMainPage(0)
    }

    private fun umClickHome(index: Int?) {
        var tagStr = ""
        // Only tab id 3 has a tag; other tabs call clickHome with "".
        when (index) {
            3 -> {
                tagStr = "shouYe_faXian_Click"
            }
        }
        CclxCEHelper.clickHome(tagStr)
    }


    /*初始化列表*/
    private fun initOfflineList() {
        // Each tab gets a fragment in root_layout, tagged with its app id. The conversation tab
        // reuses conversationList, and the rest get an OfflinePkgFragment carrying the tab data.
        // This commit is asynchronous, but showMainPage's later transaction on the same manager
        // runs after it.
        val transaction = supportFragmentManager.beginTransaction()
        for (item in viewModel.getTabData()) {
            var fragment: Fragment? = null
            if (item.appId == "10000009") {
                fragment = conversationList
            } else {
                fragment = OfflinePkgFragment()
                val bundle = Bundle()
                bundle.putSerializable(ARG_PARAME_DATA, item)
                fragment.arguments = bundle
            }
            fragments[item.appId] = fragment
            transaction.add(com.evnevex.custom.R.id.root_layout, fragment, item.appId)
        }
        transaction.commitAllowingStateLoss()
    }

    private fun showMainPage(showIndex: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // For showIndex 0, the first tab's fragment is shown and all others are hidden; tabs
        // without a stored fragment are skipped.
        viewModel.getTabData().forEachIndexed { index, mainTabData ->
            val fragment = fragments[mainTabData.appId]
            if (index == showIndex) {
                fragment?.let { transaction.show(it) }
            } else {
                fragment?.let { transaction.hide(it) }
            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun postBadge(count: Int) {
        val fragment = supportFragmentManager.findFragmentByTag("bottomTabFragment")
        if (fragment is BottomTabFragment) {
            fragment.showPoint(1, count)
        }
    }


    /*升级时不强制退出应用*/
    private fun fixHuawei10() {
        // The callback declines every forced exit, and doForceExit does nothing.
        mMPUpgrade.setForceExitCallback(object : UpgradeForceExitCallback {
            override fun needForceExit(
                b: Boolean,
                microApplicationContext: MicroApplicationContext
            ): Boolean {
                return false
            }

            override fun doForceExit(
                b: Boolean,
                microApplicationContext: MicroApplicationContext
            ) {

            }

        })
    }

    /**
     * 检查app是否有新版本
     */
    private fun checkVersion() {
        // The check runs on the IO dispatcher and the dialog is shown on the main one. Because it
        // is tied to lifecycleScope, it stops if the activity is destroyed first; no-update and
        // error results are only logged.
        lifecycleScope.launch(Dispatchers.IO) {
            //查找升级
            val ret = mMPUpgrade.fastCheckHasNewVersion()
            if (ret == UpgradeConstants.HAS_NEW_VERSION) {
                val clientUpgradeRes = mMPUpgrade.fastGetClientUpgradeRes()
                withContext(Dispatchers.Main) {
                    showNewVersion(clientUpgradeRes)
                }
            } else if (ret == UpgradeConstants.HAS_NO_NEW_VERSION) {
                HLog.d("没有新版本")
            } else if (ret == UpgradeConstants.HAS_SOME_ERROR) {
                HLog.d("版本检测出现错误")
            }
        }
    }

    /**
     * 显示更新dialog
     */
    fun showNewVersion(clientUpgradeRes: ClientUpgradeRes) {
        val dialog = VersionDialog()
        dialog.setVersionCode(clientUpgradeRes.newestVersion)
        dialog.setMessage(clientUpgradeRes.guideMemo)
        var resultStatus = clientUpgradeRes.resultStatus
        if (resultStatus == 202 || resultStatus == 204) {
            // 202、204：可取消的升级
            dialog.setCancelListener {
                // Cancelling also dismisses any progress dialog through the -1 message.
                handler.sendEmptyMessage(-1)
                CclxCEHelper.click("hbc_c_new_version_cancel")
                dialog.onDismiss()
            }
        } else {
            // 其余状态：强制升级
            dialog.setForcedUpdate(true)
        }

        dialog.setOkListener {
            CclxCEHelper.click("hbc_c_new_version_update")
            // When AppHelper.isNotAppUpdate() is true, the in-app download is skipped and a
            // download page opens in the browser.
            if (AppHelper.isNotAppUpdate()) {
                AppHelper.openUrlOfBrowser("https://downloads.example/app/latest.apk")
            } else {
                // 开始下载
                mMPUpgrade.update(clientUpgradeRes, object : UpgradeDownloadCallback {
                    override fun onLoadNotificationConfig(upgradeDownloadRequest: UpgradeDownloadRequest) {
                        HLog.d("版本更新通知")
                    }

                    override fun onPrepare(upgradeDownloadRequest: UpgradeDownloadRequest) {
                        HLog.d("版本更新准备中")
                        // The download callbacks map to handler codes: prepare shows the progress
                        // dialog, progress updates it, and cancel, finish and failure close it. On
                        // finish, the file at savePath is then installed.
                        handler.sendEmptyMessage(-2)
                    }

                    override fun onProgress(
                        upgradeDownloadRequest: UpgradeDownloadRequest,
                        progress: Int
                    ) {
                        HLog.d("版本更新中${progress}%")
                        handler.sendEmptyMessage(progress)
                    }

                    override fun onCancel(upgradeDownloadRequest: UpgradeDownloadRequest) {
                        HLog.d("版本更新取消")
                        handler.sendEmptyMessage(-1)
                    }

                    override fun onFinish(
                        upgradeDownloadRequest: UpgradeDownloadRequest,
                        savePath: String
                    ) {
                        HLog.d("版本更新完成")
                        handler.sendEmptyMessage(-1)
                        mMPUpgrade.installApk(savePath)
                    }

                    override fun onFailed(
                        upgradeDownloadRequest: UpgradeDownloadRequest,
                        errorCode: Int,
                        errorMessage: String
                    ) {
                        handler.sendEmptyMessage(-1)
                        HToast.show("下载新版本出错,$errorMessage")
                    }

                })
            }
            // The version dialog closes right after the choice, while any download goes on.
            dialog.onDismiss()
        }
        dialog.show(supportFragmentManager)

        CclxCEHelper.click("hbc_c_new_version_show")
    }

    private fun getSkipValue() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The value is read on the IO dispatcher, and routing uses the application context on
            // the main thread.
            val gotoUrl = CCSharedPre.getString("skipParam")
            if (!gotoUrl.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    PushDispatcher.gotoRouterPages(ApplicationBase.appContext, gotoUrl)
                }
            }
        }
    }

    /**
     * Starts HShakeService and registers two receivers, both not exported, so other apps cannot
     * send them. A shake broadcast opens HScreenCaptureActivity, and the capture result's "image"
     * extra is passed to FeedbackActivity under "params_key_data".
     */
    private fun startShakeScreenCapture() {
        // 启动摇一摇服务
        val shakeServerIntent = Intent(this@MainActivity, HShakeService::class.java)
        startService(shakeServerIntent)

        //接收启动截屏
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val intent = Intent(this@MainActivity, HScreenCaptureActivity::class.java)
                startActivity(intent)
            }
        }, IntentFilter("H_BROADCAST_ACTION_SHAKE"), RECEIVER_NOT_EXPORTED)

        //截屏结果
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val imageUrl = intent?.getStringExtra("image")
                val intent = Intent(this@MainActivity, FeedbackActivity::class.java)
                intent.putExtra("params_key_data", imageUrl)
                startActivity(intent)
            }
        }, IntentFilter("H_BROADCAST_ACTION_SCREEN_CAPTURE_RESULT"), RECEIVER_NOT_EXPORTED)
    }
}
