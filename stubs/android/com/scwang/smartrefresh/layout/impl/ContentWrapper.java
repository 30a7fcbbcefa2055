// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// the content view together with its boundary rules.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ContentWrapper implements RefreshContent {

    private final View content;
    ScrollBoundaryDecider boundaryDecider;
    boolean enableLoadMoreWhenContentNotFull = true;
    View fixedHeader;
    View fixedFooter;

    public ContentWrapper(View content) {
        this.content = content;
    }

    @NonNull
    @Override
    public View getView() {
        return content;
    }

    public void setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        enableLoadMoreWhenContentNotFull = enable;
    }

    /** Views that stay in place while the content is pulled. */
    public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {
        // The kernel argument is ignored and the fixed views are only stored, whereas the
        // library's wrapper uses the kernel when it sets the content up.
        this.fixedHeader = fixedHeader;
        this.fixedFooter = fixedFooter;
    }

    public boolean canRefresh() {
        return boundaryDecider != null ? boundaryDecider.canRefresh(content) : ScrollHelper.canRefresh(content, null);
    }

    public boolean canLoadMore() {
        return boundaryDecider != null ? boundaryDecider.canLoadMore(content)
                : ScrollHelper.canLoadMore(content, null, enableLoadMoreWhenContentNotFull);
    }
}
