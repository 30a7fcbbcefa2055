// Stand-in for the MAA acceleration SDK's network diagnosis session (com.albetor.sdk), which no
// registry serves: it would probe the SDK's servers and show the report in the page's WebView.
// A plain stand-in: with no diagnosis service the page stays empty.
package com.albetor.sdk.diagnose.web;

import android.app.Activity;
import android.webkit.WebView;

import com.albetor.sdk.util.Logger;

public class DiagnoseSession {

    private final String userId;

    public DiagnoseSession(Activity activity, WebView webView, String userId) {
        this.userId = userId;
    }

    public void start(boolean background) {
        Logger.info("DiagnoseSession", "no diagnosis service for user %s", userId);
    }

    public static void stop(boolean background) {
    }
}
