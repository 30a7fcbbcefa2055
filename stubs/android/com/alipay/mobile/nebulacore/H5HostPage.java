// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// one page. It loads its URL in a WebView under a plain title bar, gives the page an
// AlipayJSBridge (its startupParams: the launch params and the app's gateway address, apiUrl) whose
// call(action, params, callback) is handed to the registered H5 plugins that
// subscribe to the action (the first that takes it answers), fires native notifications as
// document events, passes the app's NEBULANOTIFY_<name> local broadcasts to a page that listens
// for <name> (addNotifyListener: each answers the call, with the broadcast's extras), reads the
// app's mPaaS storage for getAPDataStorage (its group business, key), and shows the registered
// error page when the main frame fails to load. A call
// no plugin takes goes to the mini-app bridge extensions (BridgeExtensions). The title bar is the
// registered H5ViewProvider's, else a plain one; links of other schemes go to the registered
// H5SchemeInterceptProvider.
package com.alipay.mobile.nebulacore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.nebula.provider.H5AllowFileAccessProvider;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5SchemeInterceptProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.android.MPAndroidWebChromeClientProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class H5HostPage implements H5Page, H5Bridge {
    static final String BRIDGE_JS = "(function(){if(window.AlipayJSBridge)return;var cbs={},n=0;"
            + "window.AlipayJSBridge={startupParams:JSON.parse(__nebulaHost.startupParams()),call:function(a,p,cb){if(typeof p==='function'){cb=p;p={};}"
            + "var id='cb'+(++n);if(cb)cbs[id]=cb;__nebulaHost.call(a,JSON.stringify(p||{}),id);},"
            + "_invokeBack:function(id,r,keep){var cb=cbs[id];if(!keep)delete cbs[id];if(cb)cb(r);}};"
            + "var e=document.createEvent('Events');e.initEvent('AlipayJSBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final Activity activity;
    private final Bundle params;
    private final String url;
    private final View contentView;
    private final WebView webView;
    private final H5TitleView titleBar;
    private final List<H5Plugin> plugins = new ArrayList<>();
    private final List<H5EventFilter> filters = new ArrayList<>();
    private final List<BroadcastReceiver> notifyListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean released;
    private LoadListener loadListener;

    /** Told when the main frame has loaded or failed. */
    public interface LoadListener {
        void onLoaded();

        void onFailed();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public H5HostPage(Activity activity, Bundle params, String url) {
        this.activity = activity;
        this.params = params == null ? new Bundle() : params;
        this.url = url;
        H5ViewProvider views = Nebula.viewProvider();
        H5TitleView custom = views == null ? null : views.createTitleView(activity);
        titleBar = custom != null ? custom : new TitleBar();
        boolean showTitle = !"NO".equals(this.params.getString("showTitleBar"))
                && !"NO".equals(this.params.getString("st"));
        webView = new WebView(activity);
        if (showTitle) {
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(titleBar.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            contentView = column;
        } else {
            // Without a title bar the page's view is its WebView (a main tab reloads it as one).
            contentView = webView;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        H5UaProvider ua = Nebula.uaProvider();
        String suffix = ua == null ? null : ua.getUa(url);
        if (suffix != null) {
            settings.setUserAgentString(settings.getUserAgentString() + suffix);
        }
        H5AllowFileAccessProvider files = H5Utils.getProvider(H5AllowFileAccessProvider.class.getName());
        settings.setAllowFileAccess(url.startsWith("file:///android_asset/") || (files != null && files.allowFileAccess(url)));
        webView.addJavascriptInterface(new HostInterface(), "__nebulaHost");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                view.evaluateJavascript(BRIDGE_JS, null);
                if (loadListener != null) {
                    loadListener.onLoaded();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
                    return false;
                }
                H5SchemeInterceptProvider schemes = H5Utils.getProvider(H5SchemeInterceptProvider.class.getName());
                return schemes != null && schemes.handlerOnScheme(request.getUrl().toString(), H5HostPage.this);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    if (loadListener != null) {
                        loadListener.onFailed();
                    }
                    showError(request.getUrl().toString(), error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        MPAndroidWebChromeClientProvider chrome = H5Utils.getProvider(MPAndroidWebChromeClientProvider.class.getName());
        if (chrome != null) {
            webView.setWebChromeClient(chrome.generateAndroidWebChromeClient(apWebView, null));
        }
        for (Map.Entry<String, String[]> entry : Nebula.plugins().entrySet()) {
            try {
                H5Plugin plugin = (H5Plugin) Class.forName(entry.getKey()).getDeclaredConstructor().newInstance();
                H5EventFilter filter = new H5EventFilter();
                for (String event : entry.getValue()) {
                    filter.addAction(event);
                }
                plugin.onPrepare(filter);
                plugins.add(plugin);
                filters.add(filter);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("H5 plugin " + entry.getKey() + " cannot be created", e);
            }
        }
        Nebula.pageCreated(this);
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void load() {
        webView.loadUrl(url);
    }

    /**
     * Answers the container's own calls (getAPDataStorage, addNotifyListener), else hands one
     * JS-bridge call to the first subscribed plugin that takes it, else to the mini-app bridge
     * extension of the action's name.
     */
    public void dispatch(String action, JSONObject param, H5BridgeContext context) {
        if (action.equals("getAPDataStorage")) {
            JSONObject result = new JSONObject();
            // The type param (user or common) is ignored here, and only business and key pick the
            // value; in mPaaS Nebula, type chooses whether the storage is per user or shared.
            result.put("data", SharedPreferencesManager.getInstance(activity, param.getString("business")).getString(param.getString("key"), null));
            context.sendBridgeResult(result);
            return;
        }
        // mPaaS Nebula also offers removeNotifyListener, but this stub does not: each listener
        // stays registered until release, and a removeNotifyListener call falls through to the
        // plugins and extensions below.
        if (action.equals("addNotifyListener")) {
            BroadcastReceiver listener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    JSONObject result = new JSONObject();
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            result.put(key, extras.get(key));
                        }
                    }
                    context.sendBridgeResult(result);
                }
            };
            notifyListeners.add(listener);
            LocalBroadcastManager.getInstance(activity).registerReceiver(listener, new IntentFilter("NEBULANOTIFY_" + param.getString("name")));
            return;
        }
        // Unlike mPaaS Nebula, which answers many JSAPIs of its own (such as setTitle or toast),
        // this stub itself answers only the two actions above. Every other action needs a
        // registered plugin or bridge extension, or else it gets the error result below.
        H5Event event = new H5Event(action, param, this);
        for (int i = 0; i < plugins.size(); i++) {
            if (filters.get(i).matches(action) && plugins.get(i).handleEvent(event, context)) {
                return;
            }
        }
        if (BridgeExtensions.invoke(this, action, param, context, main::post)) {
            return;
        }
        JSONObject error = new JSONObject();
        error.put("error", 1);
        error.put("errorMessage", "no handler for " + action);
        context.sendBridgeResult(error);
    }

    public void onShown() {
        Nebula.pageShown(this);
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        for (H5Plugin plugin : plugins) {
            plugin.onRelease();
        }
        for (BroadcastReceiver listener : notifyListeners) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(listener);
        }
        Nebula.pageReleased(this);
        webView.destroy();
    }

    @Override
    public void sendDataWarpToWeb(String call, JSONObject data, Object callback) {
        String js = "(function(){var e=document.createEvent('Events');e.initEvent(" + JSON.toJSONString(call)
                + ",false,false);e.data=" + (data == null ? "{}" : data.toJSONString()) + ";document.dispatchEvent(e);})();";
        main.post(() -> webView.evaluateJavascript(js, null));
    }

    private void showError(String failedUrl, int status, String desc) {
        H5ErrorPageView errorPage = H5Utils.getProvider(H5ErrorPageView.class.getName());
        if (errorPage != null && errorPage.enableShowErrorPage()) {
            errorPage.errorPageCallback(this, apWebView, failedUrl, status, desc, desc);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public H5TitleView getH5TitleBar() {
        return titleBar;
    }

    @Override
    public H5Bridge getBridge() {
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    public WebView getWebView() {
        return webView;
    }

    private final APWebView apWebView = new APWebView() {
        @Override
        public void loadUrl(String u) {
            webView.loadUrl(u);
        }

        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Override
        public String getUrl() {
            return webView.getUrl();
        }

        @Override
        public View getView() {
            return webView;
        }
    };

    private final class HostInterface {
        /** The page's launch params, and the address of the app's gateway (its api_url setting) as apiUrl. */
        @JavascriptInterface
        public String startupParams() {
            JSONObject startup = new JSONObject();
            for (String key : params.keySet()) {
                startup.put(key, String.valueOf(params.get(key)));
            }
            startup.put("apiUrl", activity.getString(activity.getResources().getIdentifier("api_url", "string", activity.getPackageName())));
            return startup.toJSONString();
        }

        @JavascriptInterface
        public void call(String action, String paramJson, String callbackId) {
            JSONObject param = paramJson == null || paramJson.isEmpty() ? new JSONObject() : JSON.parseObject(paramJson);
            main.post(() -> dispatch(action, param, new CallContext(callbackId, action.equals("addNotifyListener"))));
        }
    }

    private final class CallContext implements H5BridgeContext {
        private final String callbackId;
        /** The page's callback stays for later answers (a notification listener's). */
        private final boolean keep;

        CallContext(String callbackId, boolean keep) {
            this.callbackId = callbackId;
            this.keep = keep;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            if (released) {
                return false;
            }
            String js = "window.AlipayJSBridge&&AlipayJSBridge._invokeBack(" + JSON.toJSONString(callbackId) + ","
                    + (result == null ? "{}" : result.toJSONString()) + "," + keep + ");";
            main.post(() -> {
                if (!released) {
                    webView.evaluateJavascript(js, null);
                }
            });
            return true;
        }
    }

    /** The plain title bar: back button and title. */
    private final class TitleBar implements H5TitleView {
        final LinearLayout bar = new LinearLayout(activity);
        final TextView back = new TextView(activity);
        final TextView title = new TextView(activity);

        TitleBar() {
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(Color.WHITE);
            back.setText("‹");
            back.setTextSize(24);
            back.setTextColor(Color.BLACK);
            back.setPadding(24, 8, 24, 8);
            back.setOnClickListener(v -> {
                if (!goBack()) {
                    activity.finish();
                }
            });
            title.setTextSize(17);
            title.setTextColor(Color.BLACK);
            title.setText(params.getString("defaultTitle", ""));
            bar.addView(back);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        @Override
        public View getContentView() {
            return bar;
        }

        @Override
        public String getTitle() {
            return title.getText().toString();
        }

        @Override
        public void setTitle(String text) {
            title.setText(text);
        }

        @Override
        public void showBackButton(boolean visible) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
