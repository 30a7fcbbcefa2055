// Stand-in for Ariver (the mPaaS mini-program engine; not served). Base class of the app's bridge extensions.
package com.alibaba.ariver.kernel.api.extension.bridge;

public class SimpleBridgeExtension {
    public void onInitialized() {
    }

    public void onFinalized() {
    }
}
