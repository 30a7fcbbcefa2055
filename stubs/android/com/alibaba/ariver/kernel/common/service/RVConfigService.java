// Stand-in for Ariver (the mPaaS mini-program engine; not served). The engine's settings: those the app
// sets with Mriver.setConfig.
package com.alibaba.ariver.kernel.common.service;

import com.mpaas.mriver.api.integration.Mriver;

public class RVConfigService {
    public String getConfig(String key, String defaultValue) {
        String value = Mriver.getConfig(key);
        return value == null ? defaultValue : value;
    }
}
