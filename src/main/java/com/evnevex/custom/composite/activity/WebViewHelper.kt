/*
 * Helpers for the WebView CookieManager: removing every cookie, or setting one or several cookies
 * for a URL and then persisting them. On Lollipop and later, persisting uses flush. Older versions
 * use CookieSyncManager, which must be created before getInstance is called.
 */
package com.evnevex.custom.composite.activity

import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.evnevex.custom.core.application.MyApplication
import com.cyverix.devkit.utils.HLog
import kotlin.jvm.JvmStatic

/**
 * WebView工具类
 */
object WebViewHelper {

    const val COOKIES_BASE_DOMAIN = ".webapp.example";

    /**
     * 移除所有Cookie
     */
    @JvmStatic
    fun removeAllCookies(){
        // Any exception is logged and swallowed, so a cookie failure never reaches the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A null callback means the caller is not told when removal completes.
                CookieManager.getInstance().removeAllCookies(null)
            } else {
                CookieManager.getInstance().removeAllCookie()
            }
        } catch (e: Exception) {
            HLog.e("移除cookie异常",e)
        }
    }

    /**
     * 设置Cookies
     */
    fun synCookies(url: String?, value: String?) {
        val cookieManager = CookieManager.getInstance()
        // Cookies are turned on before setting, so the value is stored even if acceptance was off.
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(url, value)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flush, cookies stay in memory and may be lost if the process dies.
            cookieManager.flush()
        } else {
            // createInstance is needed before getInstance, which fails when no instance exists.
            CookieSyncManager.createInstance(MyApplication.getAppContext())
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * 设置Cookies
     */
    fun synCookiesArray(url: String?, vararg value: String) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Each string is set separately for the same URL. An empty vararg sets nothing but still
        // persists.
        for (cookie in value) {
            cookieManager.setCookie(url, cookie)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.createInstance(MyApplication.getAppContext())
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * 设置Cookies 测试
     */
    fun synDebugCookies(url: String?) {
    }

}
