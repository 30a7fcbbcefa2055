// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// one hosted page.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.nebula.view.H5TitleView;

public interface H5Page {
    Activity getActivity();

    View getContentView();

    H5TitleView getH5TitleBar();

    H5Bridge getBridge();

    String getUrl();

    Bundle getParams();
}
