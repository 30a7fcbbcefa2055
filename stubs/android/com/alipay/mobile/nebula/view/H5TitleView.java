// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Part of a plain WebView host:
// a page's title bar.
package com.alipay.mobile.nebula.view;

import android.view.View;

public interface H5TitleView {
    View getContentView();

    String getTitle();

    void setTitle(String title);

    void showBackButton(boolean visible);
}
