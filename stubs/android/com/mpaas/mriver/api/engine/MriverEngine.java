// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). The bridge extensions registered for
// mini-app pages (the engine's own JS APIs held in the tree first, then those the app registers), and
// the debug console switch.
package com.mpaas.mriver.api.engine;

import com.mpaas.mriver.jsapi.filepicker.FilePickerBridgeExtension;
import com.mpaas.mriver.jsapi.media.SaveImageBridgeExtension;
import com.mpaas.mriver.jsapi.network.FileDownloadBridgeExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MriverEngine {
    private static final List<Class<?>> BRIDGES = new ArrayList<>(Arrays.asList(
            SaveImageBridgeExtension.class, FileDownloadBridgeExtension.class, FilePickerBridgeExtension.class));
    private static volatile boolean debugConsole;

    public static synchronized void registerBridge(Class<?> extension) {
        if (!BRIDGES.contains(extension)) {
            BRIDGES.add(extension);
        }
    }

    public static synchronized List<Class<?>> getBridges() {
        return new ArrayList<>(BRIDGES);
    }

    public static void enableDebugConsole() {
        debugConsole = true;
    }

    public static boolean isDebugConsoleEnabled() {
        return debugConsole;
    }
}
