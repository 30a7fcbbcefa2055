/*
 * Shows a web page inside a fragment. Each time the view is created, a new ScrollWebView is built
 * with its page and JavaScript-dialog clients and placed in the binding's container. It is torn
 * down in onDestroyView or when its renderer goes away. Callers work through loadUrl, reload, back
 * navigation and the JavaScript-interface setters. A URL asked for before the view exists is kept
 * in noLoadUrl and loaded in onActivityCreated. Before each load, reload, finished page and
 * intercepted link, updateCookies clears the WebView cookies and writes the user and device
 * cookies again.
 */
package com.evnevex.custom.core.widget.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evnevex.custom.composite.activity.WebViewHelper
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.UserLocal
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.PhoneInfo
import com.evnevex.custom.base.web.ScrollWebView
import com.evnevex.custom.base.web.WebViewWrapper
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.statistic.SensorsAgent

import com.evnevex.custom.databinding.FragmentWebViewBinding

class FgWebView : BaseFragment() {
    interface OnChangeTitleListener {
        fun onChangeTitle(title: String?)
    }

    interface OnShouldOverrideUrlLoadingListener {
        fun onShouldOverrideUrlLoading(view: WebView?, url: String?): Boolean
    }

    interface OnWebviewCreatedListener {
        fun onWebviewCreated(view: WebView?)
    }

    private var binding: FragmentWebViewBinding? = null
    private var onChangeTitleListener: OnChangeTitleListener? = null
    private var mWebView: ScrollWebView? = null
    private var onWebviewCreatedListener: OnWebviewCreatedListener? = null
    private var onShouldOverrideUrlLoadingListener: OnShouldOverrideUrlLoadingListener? = null
    /**
     * URL requested while mWebView was null. loadUrl sets it to empty once a load really reaches
     * the WebView, so onActivityCreated replays it at most once.
     */
    private var noLoadUrl: String? = null
    /**
     * Last URL handed to the WebView by loadUrl.
     */
    private var currentUrl: String? = null
    private var lastEventType = 0
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so a URL deferred before the view existed can
        // be loaded now.
        if (mWebView != null && !TextUtils.isEmpty(noLoadUrl)) {
            loadUrl(noLoadUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The container is emptied first so it holds only the WebView built here. The created
        // listener hears of the view before SensorsAgent.showUpWebView is given it.
        binding = FragmentWebViewBinding.inflate(inflater, container, false).also { binding ->

        binding.webContainer.removeAllViews()
        // newWebview builds a new instance on every read, so it is read once and kept in mWebView.
        mWebView = newWebview
            binding.webContainer.addView(mWebView)
            onWebviewCreatedListener?.onWebviewCreated(mWebView)
            SensorsAgent.showUpWebView(
                MyApplication.appContext,
                mWebView,
                false,
                null
            )
        }


        return binding?.root
    }

    /**
     * Builds a WebViewWrapper on the application context and attaches the shared webViewClient
     * plus a chrome client that routes JavaScript dialogs to DialogUtil.
     */
    private val newWebview: ScrollWebView
        private get() {
            val webView: ScrollWebView = WebViewWrapper(MyApplication.appContext)
            webView.setWebViewClient(webViewClient)
            webView.setWebChromeClient(object : WebChromeClient() {
                // Returning true takes the alert over from the WebView. The page stays blocked
                // until the dialog button calls confirm.
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    val dialogUtil: DialogUtil? = DialogUtil.getInstance(activity)
                    dialogUtil?.showCustomDialog(
                        message
                    ) { dialog, which -> result.confirm() }
                    return true
                }

                // The first button confirms, so JavaScript confirm() returns true. The second
                // cancels, so it returns false.
                override fun onJsConfirm(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    val dialogUtil: DialogUtil? = DialogUtil.getInstance(activity)
                    dialogUtil?.showCustomDialog(
                        message,
                        { dialog, which -> result.confirm() }
                    ) { dialog, which -> result.cancel() }
                    return true
                }
            })
        return webView
    }

    private var webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            updateCookies()
            if (!TextUtils.isEmpty(view.title) && !view.title!!.startsWith("http")) {
                onChangeTitleListener?.onChangeTitle(view.title)
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            CommonUtils.onReceivedSslError((context as Activity), handler)
        }

        // On API 26 and up, a renderer that was killed without crashing makes the fragment tear
        // down its WebView and return true. A crash, or an older API, returns false.
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!detail.didCrash()) {
                    onDestroyWebView()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }
            updateCookies()
            // The host listener decides first; if it returns true, the fragment does nothing more
            // with the link.
            if (onShouldOverrideUrlLoadingListener != null) {
                if (onShouldOverrideUrlLoadingListener!!.onShouldOverrideUrlLoading(view, url)) {
                    return true
                }
            }
            // Any other exception falls through to false and leaves the URL to the WebView; a
            // phone link that cannot be dialled is still kept from it.
            try {
                // Web links are loaded through loadUrl, so currentUrl and the cookies are
                // refreshed. Returning true keeps the WebView from loading the link itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    loadUrl(url)
                    return true
                }
                if (url.contains("tel://") || url.startsWith("tel:")) {
                    var phoneNum = url.substring(url.lastIndexOf("/") + 1).removePrefix("tel:")
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                    startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                if (url.contains("tel://") || url.startsWith("tel:")) return true
            }
            return false
        }
    }

    /**
     * Called from onDestroyView and after the renderer is gone. It needs binding to be set. The
     * view is taken out of its container before being destroyed. All three listeners are cleared,
     * so hosts must set them again for a recreated view.
     */
    private fun onDestroyWebView() {
        binding!!.webContainer.removeAllViews()
        if (mWebView != null) {
            mWebView!!.removeAllViews()
            mWebView!!.destroy()
            mWebView = null
        }
        if (onChangeTitleListener != null) {
            onChangeTitleListener = null
        }
        if (onShouldOverrideUrlLoadingListener != null) {
            onShouldOverrideUrlLoadingListener = null
        }
        if (onWebviewCreatedListener != null) {
            onWebviewCreatedListener = null
        }
    }

    override fun onDestroyView() {
        onDestroyWebView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
            updatePage(lastEventType)
            lastEventType = 0
        }
    }

    override fun onPause() {
        super.onPause()
        if (mWebView != null) {
            // The WebView is paused only when the fragment was created with KEY_VM_SMALL set to
            // true, which is newInstance's default.
            if (arguments != null && requireArguments().getBoolean(KEY_VM_SMALL)) {
                mWebView!!.onPause()
            }
        }
    }

    private fun updatePage(type: Int) {
        if (type == EVENT_TYPE_LOAD) {
            loadUrl(currentUrl)
        } else if (type == EVENT_TYPE_RELOAD) {
            if (mWebView != null) {
                mWebView!!.reload()
            }
        }
    }

    fun canGoBack(): Boolean {
        return mWebView != null && mWebView!!.canGoBack()
    }

    fun goBack() {
        if (mWebView != null) {
            mWebView!!.goBack()
        }
    }

    /**
     * Returns true only when the back key was used up by stepping back in the WebView history.
     * Otherwise the caller handles it.
     */
    fun onKeyUp(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                if (mWebView!!.canGoBack()) {
                    mWebView!!.goBack()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Without a WebView the URL is only stored; onActivityCreated loads it later.
     */
    fun loadUrl(url: String?) {
        if (mWebView == null) {
            noLoadUrl = url
            return
        }
        noLoadUrl = ""
        currentUrl = url
        updateCookies()
        mWebView!!.loadUrl(currentUrl!!)
    }

    /**
     * mWebView must exist here, unlike in the other public methods.
     */
    fun reload() {
        updateCookies()
        mWebView!!.reload()
    }

    fun setJavascriptInterface(`object`: Any?) {
        // Pages reach the object under the default name "javaObj".
        setJavascriptInterface(`object`, "javaObj")
    }

    /**
     * @param agentName JSbridge enviroment variable agent name
     */
    @SuppressLint("JavascriptInterface")
    fun setJavascriptInterface(`object`: Any?, agentName: String?) {
        // Ignored while no WebView exists. Removing the name first lets a second call replace the
        // object under that name.
        if (mWebView != null) {
            mWebView!!.removeJavascriptInterface(agentName!!)
            mWebView!!.addJavascriptInterface(`object`!!, agentName)
        }
    }

    fun setOnChangeTitleListener(onChangeTitleListener: OnChangeTitleListener?) {
        this.onChangeTitleListener = onChangeTitleListener
    }

    fun setOnWebviewCreatedListener(onWebviewCreatedListener: OnWebviewCreatedListener) {
        this.onWebviewCreatedListener = onWebviewCreatedListener
        // If the WebView already exists, the listener is called at once. Otherwise onCreateView
        // calls it.
        if (mWebView != null) {
            onWebviewCreatedListener.onWebviewCreated(mWebView)
        }
    }

    fun getmWebView(): ScrollWebView? {
        return mWebView
    }

    /**
     * Cookies are rebuilt in order: clear all, then capp_user, then hbc_uuid from PhoneInfo.iMEI,
     * then the debug cookies. When logged in, capp_user holds the stored user's JSON with its
     * access key. Otherwise it holds a new UserBean carrying only the access key. Each step
     * catches and logs its own error, so a failure does not stop the later steps.
     */
    fun updateCookies() {
        //清除全部的cookie
        WebViewHelper.removeAllCookies()
        if (UserLocal.isLogin()) {
            try {
                val user = UserLocal.getUserBean()
                if (user != null) {
                    user.accessKey = UserLocal.getAccessKey()
                }
                val cookie = "capp_user=" + JsonUtils.toJson(user, UserBean::class.java)
                WebViewHelper.synCookies(".webapp.example", cookie)
            } catch (e: Exception) {
                HLog.e("Error write cookies", e)
            }
        } else {
            try {
                val user = UserBean()
                user.accessKey = UserLocal.getAccessKey()
                val cookie = "capp_user=" + JsonUtils.toJson(user)
                WebViewHelper.synCookies(".webapp.example", cookie)
            } catch (e: Exception) {
                HLog.e("Error write cookies", e)
            }
        }
        try {
            val cookieUUID = "hbc_uuid=" + PhoneInfo.iMEI
            WebViewHelper.synCookies(".webapp.example", cookieUUID)
        } catch (e: Exception) {
            HLog.e("Error write cookies", e)
        }

        WebViewHelper.synDebugCookies(".webapp.example")
    }

    companion object {
        const val KEY_VM_SMALL = "key_vm_small"
        private const val EVENT_TYPE_LOAD = 1
        private const val EVENT_TYPE_RELOAD = 2

        @JvmStatic
        @JvmOverloads
        fun newInstance(isSmallVm: Boolean = true): FgWebView {
            val bundle = Bundle()
            bundle.putBoolean(KEY_VM_SMALL, isSmallVm)
            return FgWebView().apply {
                arguments = bundle
            }
        }
    }
}
