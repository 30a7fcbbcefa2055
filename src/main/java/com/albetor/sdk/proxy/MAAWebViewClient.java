/*
 * Extends the platform WebView client so that each intercepted resource request first brings the
 * WebView's user agent into line with whether the proxy manager reports it is running, then passes
 * the request to an overridable maa hook that falls back to the base behaviour. SSL errors are
 * checked against SslCertChecker: a certificate it accepts lets the load proceed, and any other
 * goes to a hook that defaults to the base handling. The public flags are shared state:
 * markedWebview records which user agent switch was last queued, and loadDataWithBaseURL suspends
 * switching.
 */
package com.albetor.sdk.proxy;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetor.sdk.util.Logger;
import com.albetor.sdk.util.SslCertChecker;

public class MAAWebViewClient extends WebViewClient {

    /**
     * Flipped as soon as a switch task is queued, not when the task runs, so repeated requests
     * queue only one task per change.
     */
    public boolean markedWebview = false;
    public boolean loadDataWithBaseURL = false;

    /**
     * Overridable hooks for subclasses; both overloads fall back to the base class interception.
     */
    public WebResourceResponse maaShouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public WebResourceResponse maaShouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    public void maaOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
    
    public static final class UserAgentTask implements Runnable {
        
        public UserAgentTask(WebView webView, boolean enabled) {
            this.enabled = enabled;
            this.webView = webView;
        }
        
        public boolean enabled;
        public WebView webView;
        
        @Override
        public final void run() {
            // The user agent is read before and after the change; the values are not used.
            webView.getSettings().getUserAgentString();
            // Installs the proxy user agent when enabled, otherwise restores the one
            // SslCertChecker resets to.
            if (enabled) {
                SslCertChecker.setupUserAgent(webView);
            } else {
                SslCertChecker.resetUserAgent(webView);
            }
            webView.getSettings().getUserAgentString();
        }
    }

    // Switches the WebView's user agent whenever the proxy state no longer matches the mark.
    private void applyUserAgent(WebView view) {
        // While this flag is set, nothing is queued and the mark is left as it is.
        if(loadDataWithBaseURL) { return;}
        // Example: the proxy is stopped and the mark is true, so a reset task is queued and the
        // mark is cleared. Later requests made while it is still stopped queue nothing.
        if(!ProxyManager.getInstance().isRunning()) {
            if (markedWebview) {
                TaskExecutor.execute(new UserAgentTask(view, false));
                markedWebview = false;
            }
        }else{
            if (!markedWebview) {
                TaskExecutor.execute(new UserAgentTask(view, true));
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
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only a certificate that SslCertChecker accepts is allowed to proceed. Any other goes
        // through the overridable hook.
        if (SslCertChecker.isTrusted(error.getCertificate())) {
            Logger.info("MAA", "onReceivedSslError: cert is ok");
            handler.proceed();
        } else {
            Logger.info("MAA", "onReceivedSslError: cert is ng");
            maaOnReceivedSslError(view, handler, error);
        }
    }
    
    public void setLoadDataWithBaseURL(boolean loadDataWithBaseURL) { 
        this.loadDataWithBaseURL = loadDataWithBaseURL;
    }

    /**
     * Setting the mark queues no task, so the next request switches only if the proxy state
     * differs from the new value.
     */
    public void setMarkedWebview(boolean markedWebview) {
        this.markedWebview = markedWebview;
    }

}
