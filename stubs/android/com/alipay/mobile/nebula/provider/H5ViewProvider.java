// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Makes the views of a page that the app
// replaces; the stand-in host uses the title view.
package com.alipay.mobile.nebula.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

public interface H5ViewProvider {
    H5TitleView createTitleView(Context context);

    H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent);

    H5WebContentView createWebContentView(Context context);

    H5NavMenuView createNavMenu();
}
