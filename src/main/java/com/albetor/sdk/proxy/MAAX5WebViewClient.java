/*
 * Does for the X5 WebView engine what the platform client does for the system WebView. Each of the
 * three shouldInterceptRequest overloads first queues a user agent switch whenever the running
 * state of the proxy manager differs from markedWebview, then delegates to a matching maa hook
 * that defaults to the base class. SSL errors pass through handleReceivedSslError. There, a
 * certificate accepted by SslCertChecker proceeds, and any other reaches an overridable hook.
 * loadDataWithBaseURL, when true, stops all switching and leaves the mark unchanged.
 */
package com.albetor.sdk.proxy;

import android.os.Bundle;

import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.SslCertChecker;
import com.albetor.sdk.instrumentation.X5WebViewInstrumentation;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MAAX5WebViewClient extends WebViewClient {

    /**
     * Updated when a switch task is queued rather than when it finishes, which keeps one task per
     * state change.
     */
    public boolean markedWebview = false;
    public boolean loadDataWithBaseURL = false;

    public WebResourceResponse maaShouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public WebResourceResponse maaShouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Hook for the X5 overload that carries an extra Bundle; it defaults to the base class.
     */
    public WebResourceResponse maaShouldInterceptRequest(WebView view, WebResourceRequest request, Bundle bundle) {
        return super.shouldInterceptRequest(view, request, bundle);
    }

    public void maaOnReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public static final class X5UserAgentTask implements Runnable {

        public X5UserAgentTask(WebView webView, boolean enabled) {
            this.enabled = enabled;
            this.webView = webView;
        }

        public boolean enabled;
        public WebView webView;

        @Override
        public final void run() {
            // Unlike the platform task, this one goes through X5WebViewInstrumentation and reads
            // no user agent around the change.
            if (enabled) {
                X5WebViewInstrumentation.setupX5WebViewUserAgent(webView);
            } else {
                X5WebViewInstrumentation.resetX5WebViewUserAgent(webView);
            }
        }
    }

    // Switches the WebView's user agent whenever the proxy state no longer matches the mark.
    private void applyUserAgent(WebView view) {
        if(loadDataWithBaseURL) { return;}
        // Example: the proxy starts while the mark is false, so a setup task is queued and the
        // mark becomes true. It stays true until the proxy stops.
        if(!ProxyManager.getInstance().isRunning()) {
            if (markedWebview) {
                TaskExecutor.execute(new X5UserAgentTask(view, false));
                markedWebview = false;
            }
        }else{
            if (!markedWebview) {
                TaskExecutor.execute(new X5UserAgentTask(view, true));
                markedWebview = true;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        applyUserAgent(view);
        return maaShouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        applyUserAgent(view);
        return maaShouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle bundle) {
        applyUserAgent(view);
        return maaShouldInterceptRequest(view, request, bundle);
    }

    /**
     * The trust check sits in a public method of its own that onReceivedSslError only delegates
     * to, so it can also be called directly.
     */
    public void handleReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (SslCertChecker.isTrusted(sslError.getCertificate())) {
            Logger.info("MAA", "X5WebView onReceivedSslError: cert is ok");
            sslErrorHandler.proceed();
        } else {
            Logger.info("MAA", "X5WebView onReceivedSslError: cert is ng");
            maaOnReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        handleReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public void setLoadDataWithBaseURL(boolean loadDataWithBaseURL) { 
        this.loadDataWithBaseURL = loadDataWithBaseURL;
    }

    /**
     * Setting the mark queues no task; the next request compares the proxy state against this
     * value.
     */
    public void setMarkedWebview(boolean markedWebview) {
        this.markedWebview = markedWebview;
    }

}
