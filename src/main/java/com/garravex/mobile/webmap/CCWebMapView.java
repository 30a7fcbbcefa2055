/*
 * Hosts a web map page in a WebView and drives it from Java by posting JavaScript calls onto the
 * main thread, each aimed at a function on window.hbcMap. Construction wires the settings, a
 * bridge object exposed to the page as javaObj, a chrome client that answers script dialogs
 * itself, and a view client that records when a page finishes loading. The page reports back
 * through the bridge, and a map-complete message is forwarded to the registered
 * OnMapFinishListener. The loadFinished flag and the listener field are the state shared between
 * the WebView callbacks and callers.
 */
package com.garravex.mobile.webmap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

public class CCWebMapView extends WebView {

    public CCWebMapView(Context context) {
        this(context, null);
    }

    public CCWebMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs inside construction, so settings, bridge and clients are in place before any URL
        // can be loaded.
        initWebView();
    }

    /**
     * Set only by onPageFinished and never reset here, so after the first finished page it stays
     * true through later loads.
     */
    public boolean loadFinished = false;

    private void initWebView() {
        WebSettings settings = getSettings();

        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The bridge is reachable from page script as javaObj only because JavaScript is enabled
        // just above.
        addJavascriptInterface(new JavaScriptBridge(), "javaObj");
        setWebChromeClient(chromeClient);
        setWebViewClient(new MapWebViewClient());
        // Color value 0 is fully transparent ARGB, so whatever lies behind the view shows until
        // the page paints.
        setBackgroundColor(0);

        String defaultUA = settings.getUserAgentString();
        // Appends a fixed token to the platform's default user agent, so requests from this view
        // can be told apart from other browsers.
        settings.setUserAgentString(defaultUA + " HbcC/7.8.0");

        // Remote debugging of page content is turned on only for debuggable builds on API 19 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // API 21 and up get mixed-content compatibility mode plus a hardware layer, API 19 to 20
        // get only the hardware layer, and anything older falls back to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Returning true marks each dialog as handled, so nothing is shown: alert() returns at once
     * and confirm() always yields false because the result is cancelled.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    public void loadMapUrl(String url) {
        loadUrl(url);
    }

    public void clearWebView() {
        // Exceptions are printed, not rethrown, so callers never see a failure from teardown.
        try {
            runDestroy();

            removeAllViews();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runCreate(String json) {
        // The JSON text is spliced in verbatim, so it must be a valid JavaScript expression; for
        // example "{\"a\":1}" becomes create({"a":1}).
        runJs("create(" + json + ")");
    }

    public void runShow() {
        runJs("show()");
    }

    public void runDestroy() {
        runJs("destroy()");
    }

    public void clearAll() {
        runClear();
    }

    private void runClear() {
        runJs("clear()");
    }


    public void runSetZoom(int zoom) {
        runJs("setZoom(" + zoom + ")");
    }

    public void runZoomAndCenter(int zoom, double lat, double lng) {
        // For zoom 12, lat 31.2 and lng 121.5 this builds setZoomAndCenter(12,[31.2,121.5]).
        runJs(String.format("setZoomAndCenter(%1$s,[%2$s,%3$s])", zoom, lat + "", lng + ""));
    }

    private void runFit(int zoom) {
        runJs("setFit(" + zoom + ")");
    }

    public void moveCenter(String json) {
        runSetCenter(json);
    }

    private void runSetCenter(String json) {
        runJs("setCenter(" + json + ")");
    }

    /**
     * Every call is prefixed with javascript:window.hbcMap. and posted to the main looper, so
     * callers on any thread may use it, but the script runs later, not before this method returns.
     */
    private void runJs(final String jsContent) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadUrl("javascript:window.hbcMap." + jsContent);
                }
            });
        } catch (Exception e) {

            Log.e("execute js error", e.getMessage());
        }
    }

    /**
     * 是否加载完成
     */
    public boolean isLoadFinish() {
        return loadFinished;
    }

    public class MapWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every navigation itself instead of handing it
            // to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadFinished = true;
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // When the view sits in an Activity, a dialog is shown whose two buttons both cancel
            // the request, so the page never loads over the failing certificate whichever button
            // is pressed.
            Context vc = view.getContext();
            if (vc instanceof Activity) {
                Activity activity = (Activity) vc;
                if (activity == null) {
                    handler.cancel();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = "此网站的安全证书有问题，无法继续访问";

                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        handler.cancel();
                    }
                });
                builder.create().show();
            } else {
                // No activity to ask the user, so refuse the connection
                handler.cancel();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // didCrash() false means the system killed the renderer to reclaim memory; the view is
            // torn down and true is returned so the app keeps running, while a real crash returns
            // false and the platform then ends the app process.
            if (!detail.didCrash()) {
                // 区分系统
                Log.e("HbcWebMapView", "System killed the WebView rendering process " +
                        "to reclaim memory. Recreating...");
                clearWebView();
                return true;
            } else {
                Log.e("HbcWebMapView", "The WebView rendering process crashed!");
            }

            return false;
        }
    }

    public class JavaScriptBridge {

        @JavascriptInterface
        public void doAction(String json) {

            Log.e("HbcWebMapView", "doAction: " + json);

            try {
                JSONObject jb = new JSONObject(json);
                // optInt yields 0 for a missing key, so only a message such as
                // {"t":3,"f":73,"d":{"mapState":"complete"}} (f equal to 0x49) reaches the
                // listener; a missing "d" makes data null and the resulting exception is caught
                // below.
                int t = jb.optInt("t");
                int f = jb.optInt("f");

                if (t == 3 && f == 0x49) {
                    JSONObject data = jb.optJSONObject("d");
                    String mapState = data.optString("mapState");
                    if (TextUtils.equals("complete", mapState)) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMapListener(OnMapFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Single listener slot: each setMapListener call replaces the previous one, and null turns
     * notification off.
     */
    public OnMapFinishListener listener;

    public interface OnMapFinishListener {
        void onFinish();
    }
}
