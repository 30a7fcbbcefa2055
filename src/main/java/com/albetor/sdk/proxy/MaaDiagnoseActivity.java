/*
 * Shows a full-screen WebView in a portrait-locked activity and runs a DiagnoseSession on it for
 * the user id taken from the launching intent. The session is started when the activity is created
 * and stopped on the class when the activity is destroyed.
 */
package com.albetor.sdk.proxy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.albetor.sdk.diagnose.web.DiagnoseSession;
import com.albetor.sdk.util.Logger;

public class MaaDiagnoseActivity extends Activity {
    public static final String TAG = "MaaDiagnoseActivity";

    public WebView webView;
    public DiagnoseSession diagnoseSession;
    
	/**
	 * Creates a WebView on the application context, gives it id 100, fills the window with it and
	 * requests focus, the same steps onCreate performs inline.
	 */
	private void setupWebView() {
        webView = new WebView(this.getApplicationContext());
        webView.setId(100);
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rllp);
		setContentView(webView);
		webView.requestFocusFromTouch();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView = new WebView(this.getApplicationContext());
        webView.setId(100);
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rllp);
		setContentView(webView);
		webView.requestFocusFromTouch();
        // If the intent lacks the extra, userid is null and is logged and passed to the session as
        // such.
        String userid = getIntent().getStringExtra("userid");
        Logger.info("MaaDiagnoseActivity", "Intent user id:%s", userid);
        diagnoseSession = new DiagnoseSession(MaaDiagnoseActivity.this, webView, userid);
        diagnoseSession.start(false);
    }

    @Override
    public void onDestroy() {
        if (diagnoseSession != null) {
        	Logger.info(TAG, "MaaDiagnoseActivity onDestroy");
            // Stop goes through the class, not the held instance. The null check skips it when
            // onCreate never reached session creation.
            DiagnoseSession.stop(false);
        }
        super.onDestroy();
    }

}
