// Stand-in for Ariver (the mPaaS mini-program engine; not served): a running mini-app.
package com.alibaba.ariver.app.api;

public interface App {
    String getAppId();

    /** Asks the engine to load the app again from its server; the plain host has none to ask. */
    default void restartFromServer(android.os.Bundle params) {
    }

    /** Where the app shows (its page's activity); null when it is not shown. */
    default AppContext getAppContext() {
        return null;
    }
}
