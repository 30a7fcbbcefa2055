/*
 * Shows a bundled HTML page when the H5 container reports a load error, by reading the raw
 * resource and loading it into the failing web view.
 */
package cn.dalneza.mpaas.plugin

import cn.dalneza.mpaas.R
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.appcenter.res.H5ResourceManager
import com.alipay.mobile.nebula.provider.H5ErrorPageView
import com.alipay.mobile.nebula.webview.APWebView

class HBCH5ErrorPageView : H5ErrorPageView {

    override fun errorPageCallback(
        page: H5Page?,
        view: APWebView?,
        url: String?,
        status: Int,
        msg: String?,
        desc: String?
    ) {
        var data = H5ResourceManager.readRawFromResource(
            R.raw.mpass_error,
            LauncherApplicationAgent.getInstance().getApplicationContext().getResources()
        )

        // The failed url serves as both base URL and history URL, so the error page stands in for
        // that address; nothing loads if view is null.
        view?.loadDataWithBaseURL(url, data, "text/html", "utf-8", url)
    }

    /**
     * Always true, which turns on this custom error page.
     */
    override fun enableShowErrorPage(): Boolean = true
}
