package com.zalsario.sdk.monitor;

import android.graphics.Bitmap;

import com.albetor.sdk.proxy.MAAX5WebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * MonitorX5WebViewClient - 监控 X5 WebView错误和状态的 WebViewClient 包装类
 * 
 * 使用方式：
 * MonitorX5WebViewClient monitorClient = new MonitorX5WebViewClient();
 * x5WebView.setWebViewClient(monitorClient);
 */
public class MonitorX5WebViewClient extends MAAX5WebViewClient {
    public static final String TAG = "MonitorX5WebViewClient";

    public String currentUrl;


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set before the overridable hook runs, so error checks compare against the page that is
        // loading.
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
        // The subclass hook runs before any error is recorded.
        maaOnReceivedError(view, request, error);
        String errStr = request.getUrl().toString();
        // Only errors for the page URL itself are recorded. currentUrl is null until onPageStarted
        // has run, so no error matches before then.
        if (errStr.equals(currentUrl)) {
            // 记录错误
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
        // Every HTTP error is recorded, whether it is for the page or for a subresource.
        Object[] logArgs = new Object[1];
        logArgs[0] = errorResponse.getStatusCode();
        // 记录错误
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


}
