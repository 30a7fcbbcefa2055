// Stand-in for mPaaS Nebula's H5 page activity (mPaaS, a host framework, is not served). Part of a
// plain WebView host: it shows one H5HostPage (a web page, offline package or mini-app opened by
// MPNebula) and walks the page's history on back. The Application tells H5 pages apart by this type.
package com.alipay.mobile.nebulacore.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alipay.mobile.nebulacore.H5HostPage
import com.mpaas.nebula.adapter.api.MPNebula

open class H5Activity : FragmentActivity() {
    var page: H5HostPage? = null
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
        setContentView(hostPage.contentView)
        hostPage.load()
    }

    override fun onResume() {
        super.onResume()
        page?.onShown()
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
