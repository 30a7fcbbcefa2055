// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). The apps bundled with the app whose
// resources all apps share.
package com.alipay.mobile.nebula.provider;

import java.util.Set;

public interface H5AppCenterPresetProvider {
    Set<String> getCommonResourceAppList();
}
