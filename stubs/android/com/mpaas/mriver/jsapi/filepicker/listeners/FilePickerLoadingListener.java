// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): told when the user
// cancels the picker's loading dialog.
package com.mpaas.mriver.jsapi.filepicker.listeners;

public interface FilePickerLoadingListener {
    void loadingCanceled();
}
