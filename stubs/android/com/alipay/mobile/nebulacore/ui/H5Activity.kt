// Stand-in for mPaaS Nebula's H5 page activity (mPaaS, a host framework, is not served). Part of a
// plain WebView host: it shows one H5HostPage (a web page, offline package or mini-app opened by
// MPNebula) and walks the page's history on back. An app (opened by app id) shows the loading view
// made by the registered SplashViewFactoryProxy until its first page has loaded, and the app's key
// provider may take a key press first. The Application
// tells H5 pages apart by this type.
package com.alipay.mobile.nebulacore.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.alibaba.ariver.app.api.EntryInfo
import com.alipay.mobile.nebula.provider.MPH5OnKeyDownProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.H5HostPage
import com.mpaas.mriver.api.integration.Mriver
import com.mpaas.mriver.base.view.splash.ISplashView
import com.mpaas.mriver.base.view.splash.SplashViewFactoryProxy
import com.mpaas.nebula.adapter.api.MPNebula

open class H5Activity : FragmentActivity() {
    var page: H5HostPage? = null
        private set
    var splashView: ISplashView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.extras ?: Bundle()
        val url = params.getString(MPNebula.EXTRA_URL)
        if (url == null) {
            finish()
            return
        }
        params.remove(MPNebula.EXTRA_URL)
        val hostPage = H5HostPage(this, params, url)
        page = hostPage
        val root = FrameLayout(this)
        root.addView(hostPage.contentView)
        val factory = Mriver.getProxy(SplashViewFactoryProxy::class.java)
        if (!params.getString("appId").isNullOrEmpty() && factory != null) {
            val splash = factory.createSplashView(this)
            splashView = splash
            root.addView(splash.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            splash.updateLoadingInfo(EntryInfo(params.getString("defaultTitle", ""), params.getString("appIcon")))
            splash.onStart()
            hostPage.setLoadListener(object : H5HostPage.LoadListener {
                override fun onLoaded() = closeSplash(false)
                override fun onFailed() = closeSplash(true)
            })
        }
        setContentView(root)
        hostPage.load()
    }

    private fun closeSplash(failed: Boolean) {
        val splash = splashView ?: return
        splashView = null
        if (failed) splash.onFail() else splash.onStop()
        splash.onExit()
        (splash.view.parent as? ViewGroup)?.removeView(splash.view)
    }

    override fun onResume() {
        super.onResume()
        page?.onShown()
    }

    /** The app's key provider (MPH5OnKeyDownProvider) takes the keys it claims for the page first. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val provider = H5Utils.getProvider<MPH5OnKeyDownProvider>(MPH5OnKeyDownProvider::class.java.name)
        if (provider != null && provider.needIntercept(page, keyCode, event)) {
            return provider.onKeyDown(page, keyCode, event)
        }
        return super.onKeyDown(keyCode, event)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (page?.goBack() != true) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        page?.release()
        super.onDestroy()
    }
}
