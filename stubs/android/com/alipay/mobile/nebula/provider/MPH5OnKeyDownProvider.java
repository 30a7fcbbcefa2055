// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served): lets the app take a page's
// key presses (back) before the container does.
package com.alipay.mobile.nebula.provider;

import android.view.KeyEvent;

import com.alipay.mobile.h5container.api.H5Page;

public interface MPH5OnKeyDownProvider {
    boolean needIntercept(H5Page page, int keyCode, KeyEvent event);

    boolean onKeyDown(H5Page page, int keyCode, KeyEvent event);
}
