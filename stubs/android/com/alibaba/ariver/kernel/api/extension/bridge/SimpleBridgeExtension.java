// Stand-in for Ariver (the mPaaS mini-program engine; not served). Base class of the app's bridge extensions.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.security.Permission;

public class SimpleBridgeExtension implements BridgeExtension {
    public void onInitialized() {
    }

    public void onFinalized() {
    }

    public Permission permit() {
        return null;
    }
}
