// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): what the picker manager
// asks of the picker screen.
package com.mpaas.mriver.jsapi.filepicker;

import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerLoadingListener;

public interface FPickerContext {
    void showLoading(FilePickerLoadingListener listener);

    void hiddenLoading();

    void finishActivity();
}
