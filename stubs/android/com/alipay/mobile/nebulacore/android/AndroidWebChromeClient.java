// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the WebChromeClient the host installs on a page. A page's file input goes to the registered
// MPH5OpenFileChooserProvider.
package com.alipay.mobile.nebulacore.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APFileChooserParams;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.MPH5OpenFileChooserProvider;

public class AndroidWebChromeClient extends WebChromeClient {
    protected final APWebView webView;
    protected final APWebChromeClient chromeClient;

    public AndroidWebChromeClient(APWebView webView, APWebChromeClient chromeClient) {
        this.webView = webView;
        this.chromeClient = chromeClient;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        MPH5OpenFileChooserProvider provider = H5Utils.getProvider(MPH5OpenFileChooserProvider.class.getName());
        if (provider == null || !(view.getContext() instanceof Activity)) {
            return false;
        }
        APFileChooserParams ap = new APFileChooserParams(params.getAcceptTypes(), params.isCaptureEnabled());
        boolean multiple = params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        provider.openFileChooser((Activity) view.getContext(), (ValueCallback) callback, multiple, ap);
        return true;
    }
}
