package com.evnevex.custom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import cn.dalneza.mpaas.plugin.HMriverInitImpl
import com.brimeria.kmp.capp.image.configureCappAndroidImageLoader
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.cyverix.devkit.net.Net
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.net.TokenInterceptor
import com.evnevex.custom.core.application.MyApplication
import com.mpaas.core.MP
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app: starts the legacy layer's application (MyApplication), points devkit's Net at the backend,
 * and starts mPaaS once the user has agreed to the privacy policy; SplashActivity waits on mpaasInitialized.
 */
class AppApplication : ApplicationBase() {

    override fun onCreate() {
        super.onCreate()
        MyApplication().startIn(this)
        Net.INS.init(getString(R.string.api_url), listOf(TokenInterceptor()))
        configureCappAndroidImageLoader()
        if (QuinoxlessPrivacyUtil.isUserAgreed(this)) {
            initMpaas()
        } else {
            // The splash's privacy dialog sends this once the user agrees.
            ContextCompat.registerReceiver(this, object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    unregisterReceiver(this)
                    initMpaas()
                }
            }, IntentFilter(QuinoxlessPrivacyUtil.ACTION_PRIVACY_AGREED), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private fun initMpaas() {
        MP.init(this, HMriverInitImpl({ _mpaasInitialized.value = true }, { activityList.last() }).initParam(this))
    }

    companion object {
        private val _mpaasInitialized = MutableStateFlow(false)
        val mpaasInitialized: StateFlow<Boolean> = _mpaasInitialized.asStateFlow()
    }
}
