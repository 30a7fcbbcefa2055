// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// the topmost page.
package com.alipay.mobile.nebulaappproxy.utils;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.Nebula;

public class H5TinyAppUtils {
    public static H5Page getTopH5Page() {
        return Nebula.getService().getTopH5Page();
    }
}
