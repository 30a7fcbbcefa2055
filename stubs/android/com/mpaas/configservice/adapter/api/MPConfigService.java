// Stand-in for mPaaS's remote configuration service (mPaaS is not served): there is no server, so
// loading changes nothing.
package com.mpaas.configservice.adapter.api;

public class MPConfigService {
    public static void loadConfigImmediately(long delay) {
    }

    public static void loadConfig() {
    }
}
