// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// the boundary decider that knows the touch point and the not-full rule.
package com.scwang.smartrefresh.layout.impl;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;

public class ScrollBoundaryDeciderAdapter implements ScrollBoundaryDecider {

    public PointF mActionEvent;
    public boolean mEnableLoadMoreWhenContentNotFull = true;

    @Override
    public boolean canRefresh(View content) {
        return ScrollHelper.canRefresh(content, mActionEvent);
    }

    @Override
    public boolean canLoadMore(View content) {
        return ScrollHelper.canLoadMore(content, mActionEvent, mEnableLoadMoreWhenContentNotFull);
    }
}
