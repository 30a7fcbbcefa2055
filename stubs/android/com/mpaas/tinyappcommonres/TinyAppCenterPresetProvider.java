// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). The preset-app provider base: the
// shared resource package of mini-apps.
package com.mpaas.tinyappcommonres;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.util.Collections;
import java.util.Set;

public class TinyAppCenterPresetProvider implements H5AppCenterPresetProvider {
    /** App id of the shared resources of all mini-apps. */
    public String getTinyCommonApp() {
        return "66666692";
    }

    @Override
    public Set<String> getCommonResourceAppList() {
        return Collections.singleton(getTinyCommonApp());
    }
}
