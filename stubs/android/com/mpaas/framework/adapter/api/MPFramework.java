// Stand-in for the mPaaS framework adapter (mPaaS is not served): looks up the container service.
package com.mpaas.framework.adapter.api;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.Nebula;

public class MPFramework {
    public static Object getExternalService(String name) {
        return H5Service.class.getName().equals(name) ? Nebula.getService() : null;
    }
}
