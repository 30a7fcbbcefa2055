// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). What a page's file input asks for.
package com.alipay.mobile.nebula.webview;

public class APFileChooserParams {
    private final String[] acceptTypes;
    private final boolean captureEnabled;

    public APFileChooserParams(String[] acceptTypes, boolean captureEnabled) {
        this.acceptTypes = acceptTypes;
        this.captureEnabled = captureEnabled;
    }

    public String[] getAcceptTypes() {
        return acceptTypes;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }
}
