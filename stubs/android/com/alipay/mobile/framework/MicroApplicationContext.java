// Stand-in for mPaaS's framework context (com.alipay.mobile.framework, not served): handed to upgrade
// callbacks, and where the framework's own services are looked up by interface name (the plain host
// has its multimedia image service).
package com.alipay.mobile.framework;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;

public interface MicroApplicationContext {
    /** The service registered under the interface's name; null when the host has none. */
    default Object findServiceByInterface(String name) {
        return MultimediaImageService.class.getName().equals(name) ? LauncherApplicationAgent.IMAGE_SERVICE : null;
    }
}
