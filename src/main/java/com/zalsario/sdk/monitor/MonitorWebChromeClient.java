/*
 * WebChromeClient that measures web pages. When a page title arrives, it injects two monitoring
 * scripts, and the scripts report back through JavaScript prompt messages made of a key, a tab and
 * a value. onJsPrompt consumes the known messages and keeps first-screen and white-screen times
 * and accumulated JS errors in fields until a maa_result message bundles them into a MaaResult for
 * MonitorHelper. Messages it does not recognise go to the default WebChromeClient handling.
 */
package com.zalsario.sdk.monitor;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.albetor.sdk.util.Logger;

public class MonitorWebChromeClient extends WebChromeClient {
    /**
     * Error text collected from msg_JSerror messages, joined with no separator and cleared only
     * after a maa_result is recorded.
     */
    public String jsError = "";

    /**
     * Both times keep their last reported value across results and nothing here resets them, so a
     * later MaaResult carries the old times until new ones arrive.
     */
    public long firstScreenTime = 0;

    public long whiteScreenTime = 0;

    /**
     * Both scripts are fetched once, when this client is constructed, and an existing client keeps
     * the strings it got then.
     */
    public String firstScreenScript = MonitorHelper.getFirstScreenScript();

    public String performanceScript = MonitorHelper.getPerformanceScript();

    // 注入监控脚本
    @SuppressWarnings("unused")
    private void injectMonitorScripts(WebView view) {
        try {
            if(null == MonitorHelper.getConfig()) {
                return;
            }
            if(MonitorHelper.isMonitorEnabled() == true) {
                String currentUrl = view.getUrl();

                Uri uri = Uri.parse(currentUrl);
                String scheme = uri.getScheme();
                if("http".equalsIgnoreCase(scheme) == true
                        || "https".equalsIgnoreCase(scheme) == true) {

                    if(view.getSettings().getJavaScriptEnabled() == false) {
                        view.getSettings().setJavaScriptEnabled(true);
                    }
                    view.loadUrl("javascript:" + firstScreenScript);
                    view.loadUrl("javascript:first_screen()");
                    view.loadUrl("javascript:" + performanceScript);
                    view.loadUrl("javascript:getperformance()");
                }
            }
        } catch (Throwable e) {
            Logger.error("MAA", e);
        }
    }

    // 直接注入脚本
    @SuppressWarnings("unused")
    private void injectScriptsDirect(WebView view) {
        if (view.getSettings().getJavaScriptEnabled() == false) {
            view.getSettings().setJavaScriptEnabled(true);
        }

        view.loadUrl("javascript:" + firstScreenScript);
        view.loadUrl("javascript:first_screen()");

        view.loadUrl("javascript:" + performanceScript);
        view.loadUrl("javascript:getperformance()");
    }

    @Override
    public boolean onJsPrompt(WebView webView, String frameUrl, String message, String defaultValue, JsPromptResult result) {
        boolean assigned = false;
        // Read before parsing; only a maa_result message uses it, as the URL stored in the result.
        String currentUrl = webView.getUrl();

        // 只处理特定的格式
        if(null != message) {
            // String.split drops trailing empty strings, so msg_JSerror followed by a bare tab
            // gives one item and is not consumed. firstscreen, a tab and 1532 give two items and
            // set firstScreenTime to 1532.
            String[] items = message.split("\t");
            // The do-while(false) lets each break skip the remaining checks and go straight to the
            // assigned test.
            do {
                // 两个分片
                if(2 != items.length) {
                    break;
                }

                String first = items[0];
                String second = items[1];
                // firstscreen\t\d+
                if("firstscreen".equals(first)) {
                    // A non-numeric value goes to the default handling.
                    try {
                        firstScreenTime = Long.parseLong(second);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    assigned = true;
                // whiteScreen\t\d+
                } else if("whiteScreen".equals(first)) {
                    try {
                        whiteScreenTime = Long.parseLong(second);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    assigned = true;
                // msg_JSerror\t{jsError}
                } else if("msg_JSerror".equals(first)) {
                    // For example, the messages a and then b leave jsError as ab.
                    jsError += second;
                    assigned = true;
                // maa_result\t{json}
                } else if("maa_result".equals(first)) {
                    // Built before the reset below, so it holds the current times and every error
                    // gathered since the last result.
                    MaaResult maaResult = new MaaResult(second, currentUrl, firstScreenTime, whiteScreenTime, jsError);
                    // 处理监控结果
                    MonitorHelper.recordResult(maaResult);
                    // 重置 jsError 为空
                    jsError = "";
                    assigned = true;
                }
            } while(false);
        }

        // Confirming answers the page's prompt call with defaultValue, and returning true tells
        // the WebView the prompt was handled, so no dialog is shown.
        if(assigned) {
            result.confirm(defaultValue);
            return true;
        }

        // Unknown keys, wrong part counts, non-numeric times and a null message all reach the
        // default handling here.
        return super.onJsPrompt(webView, frameUrl, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Any exception in the checks or the injection is logged, and the superclass call after
        // the try still runs.
        try {
            if(null != MonitorHelper.getConfig() && MonitorHelper.isMonitorEnabled() == true) {
                String currentUrl = webView.getUrl();

                Uri uri = Uri.parse(currentUrl);
                // Only http and https pages are injected, and pages with other schemes such as
                // file or about are left alone.
                String scheme = uri.getScheme();
                if("http".equalsIgnoreCase(scheme) == true
                        || "https".equalsIgnoreCase(scheme) == true) {
                    // Turns JavaScript on for the WebView if it was off and leaves it on
                    // afterwards, since the javascript: loads below need it.
                    if(webView.getSettings().getJavaScriptEnabled() == false) {
                        webView.getSettings().setJavaScriptEnabled(true);
                    }
                    // Each script is loaded before the call to the function it defines, and the
                    // whole injection runs again on every title received.
                    webView.loadUrl("javascript:" + firstScreenScript);
                    webView.loadUrl("javascript:first_screen()");
                    webView.loadUrl("javascript:" + performanceScript);
                    webView.loadUrl("javascript:getperformance()");
                }
            }
        } catch (Throwable e) {
            Logger.error("MAA", e);
        }
        super.onReceivedTitle(webView, title);
    }

    @SuppressWarnings("unused")
    private void onReceivedTitleSuper(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @SuppressWarnings("unused")
    private boolean onJsPromptSuper(WebView webView, String frameUrl, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(webView, frameUrl, message, defaultValue, result);
    }

    // 处理 JS prompt 消息
    @SuppressWarnings("unused")
    private boolean handlePromptMessage(String message, String currentUrl) {
        if(null == message) {
            return false;
        }

        // 只处理特定的格式
        String[] items = message.split("\t");
        // 两个分片
        if(2 != items.length) {
            return false;
        }

        String first = items[0];
        String second = items[1];

        // firstscreen\t\d+
        if("firstscreen".equals(first)) {
            firstScreenTime = Long.parseLong(second);
        // whiteScreen\t\d+
        } else if("whiteScreen".equals(first)) {
            whiteScreenTime = Long.parseLong(second);
        // msg_JSerror\t{jsError}
        } else if("msg_JSerror".equals(first)) {
            jsError += second;
        // maa_result\t{json}
        } else if("maa_result".equals(first)) {
            MaaResult maaResult = new MaaResult(second, currentUrl, firstScreenTime, whiteScreenTime, jsError);
            // 处理监控结果
            MonitorHelper.recordResult(maaResult);
            // 重置 jsError 为空
            jsError = "";
        } else {
            return false;
        }

        return true;
    }
}
