// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). The container's pull-to-refresh header:
// a progress indicator.
package com.alipay.mobile.h5container.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alipay.mobile.nebula.view.H5PullHeaderView;

public class H5PullHeader extends FrameLayout implements H5PullHeaderView {
    private final ProgressBar pbLoading;

    public H5PullHeader(Context context, ViewGroup parent) {
        super(context);
        pbLoading = new ProgressBar(context);
        addView(pbLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public ProgressBar getPbLoading() {
        return pbLoading;
    }
}
