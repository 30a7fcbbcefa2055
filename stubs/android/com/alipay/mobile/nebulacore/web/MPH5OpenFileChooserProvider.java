// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Answers a page's file input.
package com.alipay.mobile.nebulacore.web;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.webview.APFileChooserParams;

public interface MPH5OpenFileChooserProvider {
    void openFileChooser(Activity activity, ValueCallback<Object> valueCallback, boolean multiple, APFileChooserParams params);

    boolean needIntercept(Activity activity, ValueCallback<?> valueCallback, boolean multiple, APFileChooserParams params);
}
