/*
 * Hosts the home screen. A tab bar fragment from the layout drives onTabSelect, which swaps tab
 * fragments in one container by hiding the current one and then showing or adding the chosen one
 * under a TabItem tag. Tabs 1 and 2 require login: a refused switch is rolled back and retried
 * from onActivityResult once login returns RESULT_OK. onCreate also starts one-off checks through
 * mainViewModel (database version, home ad) and the SOP view model, and connects chat for a
 * logged-in user. It installs chat callbacks on the MessageHelper singleton that lead to the
 * action runner, the image viewer, a support dialog and the global notification screen.
 */
package com.evnevex.custom.business.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.collect.CollectFragment
import com.evnevex.custom.business.home.ad.HomeAdDialog
import com.evnevex.custom.business.home.mes.HomeMesFragment
import com.evnevex.custom.business.home.tab.TabFragment
import com.evnevex.custom.business.im.RecentContactsFragment
import com.evnevex.custom.business.im.utils.ImUtils
import com.evnevex.custom.business.notification.NotificationDialog
import com.evnevex.custom.business.personal.PersonalCenterFragment
import com.evnevex.custom.business.sop.SopDialog
import com.evnevex.custom.business.sop.SopDialogViewModel
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.LogoutEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.application.ApplicationBase
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ChannelUtils
import com.evnevex.custom.core.utils.DbUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.LargerImageUtils
import com.evnevex.custom.core.utils.MediaUtils
import com.evnevex.custom.core.utils.VibrateUtils
import com.evnevex.custom.core.utils.jar.JsonUtils

import java.io.File

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tk.syderia.zwebsocket.bean.res.ResAddMarkerBean
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import tk.syderia.zwebsocket.data.IUniversalAction
import tk.syderia.zwebsocket.data.entity.ChatImageEntity
import tk.syderia.zwebsocket.data.entity.IMChatEntiry
import tk.syderia.zwebsocket.data.quickinput.IQuickAddMarker
import tk.syderia.zwebsocket.data.quickinput.IQuickNotification
import tk.syderia.zwebsocket.utils.MessageHelper

@Route(path = "/home/main", name = "首页")
class MainActivity : RootActivity(), IStatistic, TabFragment.OnFragmentInteractionListener {

    private var tabFragment: TabFragment? = null
    private var homepageFragment: HomepageFragment? = null
    private var homeMesFragment: HomeMesFragment? = null
    private var collectFragment: CollectFragment? = null
    private var recentContactsFragment: RecentContactsFragment? = null
    private var personalCenterFragment: PersonalCenterFragment? = null
    /**
     * Set when a tab switch is refused for lack of login. The next onTabSelect call then only
     * clears it and returns without switching.
     */
    private var isRestTab = false
    /**
     * The tab the user tried to open before being sent to login. onActivityResult reopens it after
     * a successful login, unless it is 0.
     */
    private var lastTabSelectPosition = 0
    /**
     * The fragment currently shown in home_ll_fragment. It is hidden at the start of every switch
     * that gets past the login check.
     */
    private var currentFragment: Fragment? = null

    companion object {
        /**
         * Passed to login from onTabSelect and matched again in onActivityResult.
         */
        private const val REQUEST_CODE_TAB_LOGIN: Int = 200
    }

    /**
     * Initial tab, filled from the tabItem intent extra by ARouter injection. It stays 0 when the
     * extra is absent.
     */
    @Autowired
    @JvmField
    var tabItem: Int = 0

    /**
     * Optional action from the actionBean intent extra, run about one second after onCreate.
     */
    @JvmField
    @Autowired
    var actionBean: ActionBean<*>? = null

    /**
     * Created only for the two channel values checked in onCreate; otherwise it stays null.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    private lateinit var sopViewModel: SopDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onTabSelect(tabItem) and the actionBean check below, because
        // both read fields that injection fills.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_main)
        sopViewModel = ViewModelProvider(this).get(SopDialogViewModel::class.java)
        sopViewModel.show = false
        // A dialog opens only when the posted value carries an orderDetailRsp. Null values, or
        // values without one, are ignored.
        sopViewModel.newSop.observe(this) { newSop ->
            if (newSop?.orderDetailRsp != null){
                SopDialog.newInstance(newSop).show(supportFragmentManager)
            }
        }

        // setContentView must come first, because the tab bar and message fragments are looked up
        // by id in that layout.
        tabFragment = supportFragmentManager.findFragmentById(R.id.main_tf) as TabFragment?
        homeMesFragment = supportFragmentManager.findFragmentById(R.id.main_home_mes) as HomeMesFragment?
        onTabSelect(tabItem)
        var channel = ChannelUtils.getChannel()
        // Analytics is created and a test event is logged only for these two channel values.
        if ("10007" == channel || "gp" == channel) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics?.logEvent("test", null)
        }
        checkDbVersion()
        checkAdInfo()

        initHchatListener()
        // Chat is opened here only for a user who is already logged in. Otherwise onLoginEvent
        // connects it after login.
        if(UserLocal.isLogin()){
            HChatWrapper.init()
            HChatWrapper.openAPP()
        }
        actionBean?.let {
            // The action runs on the main looper after 1000 ms. It reads the actionBean field
            // again at that moment rather than the captured value.
            Handler(mainLooper).postDelayed({
                ActionUtils.doAction(this, actionBean)
            }, 1000)
        }
        SensorsUtils.onPageEvent(this)
    }

    /**
     * 检测版本信息 如果有变化 更新
     */
    private fun checkDbVersion() {
        // mainViewModel is nullable, so without one neither check runs. A null result from the
        // request means there is nothing to download.
        mainViewModel?.checkDbVersion()?.observe(this) {
            if (it != null) {
                DbUtils.checkRemoteDB("${it.dbDownloadLink}", it.dbVersion)
            }
        }
    }

    /**
     * 广告关弹窗
     */
    private fun checkAdInfo() {
        mainViewModel?.getAdShow()?.observe(this) {
            // Only the first ad in the list is shown; a null or empty list shows nothing.
            if (it != null && it.isNotEmpty()) {// 首页开屏广告
                HomeAdDialog.newInstance(it[0]).show(supportFragmentManager)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        // Runs on the main thread after login and connects both chat clients that onCreate skipped
        // for a logged-out user.
        HChatWrapper.connect()
        ImUtils.instance!!.connect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent?) {
        // Reopens this activity's own route with FLAG_ACTIVITY_CLEAR_TOP, which removes the
        // activities above it in the task and brings the user back to the home screen.
        ARouter.getInstance().build("/home/main")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(this);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so new SOP data reaches the newSop observer registered in
        // onCreate.
        sopViewModel.checkNew()
    }

    override fun onTabSelect(position: Int) {
        // Example: the user is on tab 0, taps tab 2, and isLoginWithResult returns false.
        // isRestTab becomes true and the bar is put back on tab 0 (or on tab 3 when the personal
        // page is showing). The value 2 is stored for onActivityResult, and no fragment is
        // swapped.
        if ((position == 1 || position == 2) && !LoginUtils.isLoginWithResult(this, REQUEST_CODE_TAB_LOGIN)) {
            isRestTab = true
            tabFragment!!.selectTab(if(currentFragment is PersonalCenterFragment) 3 else 0)
            lastTabSelectPosition = position
            return
        } else if(isRestTab){
            isRestTab = false
            return
        }
        tabFragment!!.selectTab(position)
        // Tags TabItem0 to TabItem3 identify each tab's fragment, so a fragment added once is
        // found and reused on later switches.
        val tag = "TabItem$position"
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            transaction.hide(it)
        }
        if (fragment == null) {
            // Positions outside 0..3 yield null. In that case nothing new is added,
            // currentFragment becomes null and the previous tab stays hidden.
            fragment = when (position) {
                0 -> {
                    homepageFragment = HomepageFragment.newInstance()
                    homepageFragment
                }
                1 -> {
                    collectFragment = CollectFragment.newInstance()
                    resetStatusBar(true)
                    collectFragment
                }
                2 -> {
                    // Reuses a contacts fragment already held in the field before creating a new
                    // one.
                    recentContactsFragment = recentContactsFragment ?: RecentContactsFragment.newInstance(0)
                    resetStatusBar(true)
                    recentContactsFragment
                }
                3 -> {
                    personalCenterFragment = PersonalCenterFragment.newInstance()
                    resetStatusBar(true)
                    personalCenterFragment
                }
                else -> null
            }
            // Whichever tab is being created, this makes sure a contacts fragment exists. If
            // neither the field nor the TabItem2 tag holds one, it is created, added and hidden in
            // the same transaction. Example: the first switch to tab 0 adds HomepageFragment as
            // visible and the contacts fragment as hidden. A later tap on tab 2 finds TabItem2 and
            // simply shows it.
            recentContactsFragment = recentContactsFragment ?: supportFragmentManager.findFragmentByTag("TabItem2") as RecentContactsFragment?
            if (recentContactsFragment == null){
                recentContactsFragment = RecentContactsFragment.newInstance(0)
                transaction.add(R.id.home_ll_fragment, recentContactsFragment!!, "TabItem2")
                transaction.hide(recentContactsFragment!!)
            }
            // For position 2, the contacts fragment from the when branch is skipped above and
            // added only here, under TabItem2.
            fragment?.let {
                transaction.add(R.id.home_ll_fragment, it, tag)
            }
        } else {
            // Tabs that were already added are refreshed before being shown: tab 0 resets its
            // search view and tab 1 reloads all its data.
            when (position) {
                0 -> homepageFragment?.flushSearchView(false)
                1 -> {
                    collectFragment?.loadAll()
                    resetStatusBar(true)
                }
                2 -> {
                    resetStatusBar(true)
                }
                3 -> {
                    resetStatusBar(true)
                }
            }
            transaction.show(fragment)
        }
        // currentFragment must point at the shown fragment, so the next switch hides it and a
        // refused switch can pick its fallback tab.
        currentFragment = fragment
        transaction.commit()
    }

    override fun onTabReClick(position: Int) {
        // Tapping the home tab while already on it refreshes the home page. Re-clicks on other
        // tabs are ignored.
        if (position == 0) {
            homepageFragment?.reFlush()
        }
    }

    override fun onTabReselected(position: Int) {

    }

    /**
     * Called with true for tabs 1 to 3. Tab 0 never calls it, so the status bar keeps whatever the
     * last call set.
     */
    fun resetStatusBar(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(isDarkFont)
            .init()
    }

    /**
     * RootActivity hook. It sets the same transparent bar with dark text that resetStatusBar(true)
     * sets.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Installs the chat callbacks on the MessageHelper singleton. The add-marker callback does
     * nothing.
     */
    private fun initHchatListener() {
        MessageHelper.getInstance().quickAddMarker = object : IQuickAddMarker {
            override fun onCreate() {
            }

            override fun finish() {
            }

            override fun addMarker(resAddMarkerBean: ResAddMarkerBean?) {
            }
        }

        //几个通用的行为
        MessageHelper.getInstance().universalAction = object : IUniversalAction {
            override fun doAction(
                context: Context?,
                chatMessage: IMChatEntiry?,
                title: String?,
                action: String?,
                extObj: Any?
            ) {
                // A non-empty action string goes to the JSON action runner. Without one, only a
                // ChatImageEntity extra has an effect: it opens in the large image viewer. Any
                // other extra is ignored.
                if (!TextUtils.isEmpty(action)) {
                    ActionUtils.doActionOfJson(context, action, title, extObj)
                } else {
                    if (extObj is ChatImageEntity) {
                        imageShow(extObj)
                    }
                }
            }
        }
        MessageHelper.getInstance().phoneClickListener = object : MessageHelper.PhoneClickListener {
            override fun onClickPhone(fragmentManager: FragmentManager) {
                CustomerDialog.newInstance().show(fragmentManager);
            }
        }
        MessageHelper.getInstance().quickNotification = object : IQuickNotification {
            override fun notification(bean: ResNotificationBean?) {
                showBasicNotification(bean)
            }
        }
    }

    private fun imageShow(imageEntity: ChatImageEntity?) {
        if (imageEntity == null) {
            return
        }
        val data = ArrayList<String>(1)
        var isLocalImage = false
        // The local file is used when its path is non-empty and the file exists, and only then is
        // isLocalImage true. Example: if the localUrl file was deleted, the code falls back to the
        // remote u with isLocalImage false.
        imageEntity.localUrl?.let {
            if (!TextUtils.isEmpty(it) && File(it).exists()) {
                data.add(it)
                isLocalImage = true
            }
        }
        if (data.size == 0) {
            imageEntity.u?.let {
                if (!TextUtils.isEmpty(it)) {
                    data.add(it)
                }
            }

        }

        // The list holds at most one path, and index 0 opens it. If neither source is usable, the
        // list is empty.
        LargerImageUtils.showLargerImages(this, data, 0, isLocalImage,true)
    }

    /**
     * 展示bus推过来的全局通知消息
     */
    fun showBasicNotification(bean: ResNotificationBean?){
        HLog.d("全局消息提醒，${JsonUtils.toJson(bean)}")
        // While a chat page is running, only the log line is written. Otherwise the device
        // vibrates, a ring plays and the NotificationDialog activity opens with the bean under
        // params_data.
        if(!ApplicationBase.isRunChatPage) {
            VibrateUtils.vibrate(600)
            //喇叭
            MediaUtils.playRing()
            val intent = Intent(this, NotificationDialog::class.java)
            intent.putExtra("params_data", bean)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            overridePendingTransition(2130771985, 2130771986)
        }
    }

    fun flushUnRead(unReadStr: String?){
        // Forwards the unread text to the tab bar. It does nothing while the tab bar is null.
        tabFragment?.flushUnRead(unReadStr)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so a refused tab stays unselected.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_TAB_LOGIN -> {
                // A stored position of 0 is skipped. A refused tab 1 or 2 is opened again now that
                // login has returned RESULT_OK.
                if (lastTabSelectPosition != 0){
                    onTabSelect(lastTabSelectPosition)
                }
            }
        }
    }

    /**
     * The statistics name and title are both the fixed home page label, and there is no referring
     * page.
     */
    override fun getPageName(): String {
        return "首页"
    }

    override fun getPageNameRefer(): String? {
        return null
    }

    override fun getPageTitle(): String {
        return "首页"
    }

    override fun getPageTitleRefer(): String? {
        return null
    }

}
