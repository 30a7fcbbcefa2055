// Stand-in for Mriver's file-picker JS API (the mPaaS mini-program engine; not served): a mini-app page
// asks for a file from the device's storage; the picker screen opens and the page gets the path chosen
// (or the cancel or error).
package com.mpaas.mriver.jsapi.filepicker;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;

public class FilePickerBridgeExtension extends SimpleBridgeExtension {
    @ActionFilter
    public void chooseFileFromDisk(@BindingCallback BridgeCallback callback, @BindingApiContext ApiContext apiContext) {
        FilePickerMgr.instance().startPicker(apiContext.getActivity(), FPickerRequest.EPickerOption.EPICKER_OPTION_FILE,
                callback::sendJSONResponse);
    }
}
