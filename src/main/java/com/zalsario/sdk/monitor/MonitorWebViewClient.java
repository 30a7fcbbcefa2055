/*
 * WebViewClient that reports page starts, errors on the page URL itself and every HTTP error to
 * MonitorHelper. Each callback also calls an overridable maaOn... hook whose default passes to
 * MAAWebViewClient. An override that skips super therefore drops that behaviour, but the
 * monitoring still happens.
 */
package com.zalsario.sdk.monitor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.albetor.sdk.proxy.MAAWebViewClient;

/**
 * 监控 WebView 错误和状态的 WebViewClient 包装类
 *
 * 用法：
 * MonitorWebViewClient monitorClient = new MonitorWebViewClient();
 * webView.setWebViewClient(monitorClient);
 */
public class MonitorWebViewClient extends MAAWebViewClient {
    public static final String TAG = "MonitorWebViewClient";

    /**
     * URL of the last page start, compared with failing request URLs to tell page errors apart
     * from subresource errors.
     */
    public String currentUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Stored and recorded before the hook runs, so an overriding hook already sees the new
        // URL.
        this.currentUrl = url;
        MonitorHelper.recordPageStart(url);
        maaOnPageStarted(view, url, favicon);
    }

    /**
     * 可重写：允许 Activity 在页面开始加载时额外的处理
     */
    public void maaOnPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Object[] logArgs = new Object[1];
        logArgs[0] = error.getDescription();
        // The hook runs before recording here, unlike onReceivedHttpError, where recording comes
        // first.
        maaOnReceivedError(view, request, error);
        String errStr = request.getUrl().toString();
        // Only errors for the page URL itself are recorded. currentUrl is null until onPageStarted
        // has run, so equals is called on the request URL.
        if (errStr.equals(currentUrl)) {
            MonitorHelper.recordError(error.getDescription().toString(), error.getErrorCode());
        }
    }

    /**
     * 可重写：允许 Activity 在接收到资源错误时额外的处理
     */
    public void maaOnReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Object[] logArgs = new Object[1];
        logArgs[0] = errorResponse.getStatusCode();
        // Recorded for every request, not only for the page URL, so a 404 for an image counts as
        // well.
        MonitorHelper.recordHttpError(errorResponse.getStatusCode());

        // 调用父类方法（可通过 maaOnReceivedHttpError 扩展）
        maaOnReceivedHttpError(view, request, errorResponse);
    }

    /**
     * 可重写：允许 Activity 在接收到 HTTP 错误时额外的处理
     */
    public void maaOnReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors are not monitored, and their handling is left entirely to the superclass.
        super.onReceivedSslError(view, handler, error);
    }
}
