/*
 * Serves as a base home activity. On creation it handles any push payload in its launch intent,
 * writes a start value to shared preferences, checks the database and registers for push. On
 * destruction it undoes the EventBus and push registrations and stops all videos. Push payloads
 * that arrive later through onNewIntent go through the same receivePushMessage path. Back presses
 * pop the fragment back stack first and only finish the activity after a second press within two
 * seconds.
 */
package com.evnevex.custom.business.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.JPushInterface
import com.garravex.aliyun.widget.CCPlayerView
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PushBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.DbUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.PushUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import org.greenrobot.eventbus.EventBus
import preference.SharedPreferenceManager
import push.PushManager

open class RootActivity : BaseActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at zero,
     * so the first press at the root prompts instead of exiting.
     */
    private var exitTime: Long = 0
    var mainViewModel: MainViewModel? = null
    /**
     * Any exception here is logged and swallowed so onCreate still completes; updateUniqueId runs
     * even when the registration ID is empty and no alias or registration is reported.
     */
    private fun initPush() {
        try {
            PushManager.register(this, "YOUR_APP_ID", "YOUR_APP_KEY")
            val registrationID = JPushInterface.getRegistrationID(this)
            HLog.i("push init callback , pushType: 极光 push Id:$registrationID")
            if (!TextUtils.isEmpty(registrationID)) {
                JPushInterface.setAlias(this, 0, registrationID)
                PushUtils.pushRegister(4, registrationID)
            }
            PushUtils.updateUniqueId()
        } catch (e: Exception) {
            HLog.e("初始化推送信息", e)
        }
    }

    /**
     * A payload is acted on only when it parses to a bean with a non-empty action; a non-null
     * intent with no payload records no start sample at all.
     */
    private fun receivePushMessage(intent: Intent?) {
        if (intent != null) {
            val pushContent = intent.getStringExtra(PUSH_BUNDLE_MSG)
            if (!TextUtils.isEmpty(pushContent)) {
                val pushBean = JsonUtils.fromJson<PushBean>(pushContent, PushBean::class.java)
                if (pushBean != null && !TextUtils.isEmpty(pushBean.action)) {
                    ActionUtils.doActionOfJson(this, pushBean.action, "Push点击")
                    PushUtils.pushClick(pushBean.pushId)
                    StatisticUtils.onAppStartSample(true)
                }
            }
        } else {
            StatisticUtils.onAppStartSample(false)
        }
    }

    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            // Example: a prompt at 10000 ms followed by a press at 11500 ms differs by 1500, so
            // the videos stop and the activity exits; a press at 12500 ms instead differs by 2500
            // and prompts again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToast("再次点击退出")
                exitTime = System.currentTimeMillis()
            } else {
                CCPlayerView.stopAllVideos()
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        receivePushMessage(intent)
        SharedPreferenceManager.getInstance().putString("app_start_version", "8.8.5")
        DbUtils.checkDB()
        initPush()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        PushManager.unregister()
        CCPlayerView.stopAllVideos()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is passed directly because getIntent keeps returning the original launch
        // intent unless setIntent is called.
        receivePushMessage(intent)
    }

    companion object {
        const val PUSH_BUNDLE_MSG = "pushMessage"
    }
}
