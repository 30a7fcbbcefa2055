// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// whether a content view is scrolled to its top or bottom at the touch point.
package com.scwang.smartrefresh.layout.impl;

import android.graphics.PointF;
import android.view.View;

public final class ScrollHelper {

    private ScrollHelper() {
    }

    /** The content shows its top, so pulling down may refresh. */
    public static boolean canRefresh(View content, PointF touch) {
        return !content.canScrollVertically(-1);
    }

    /**
     * The content shows its bottom, so pulling up may load more; a content that does not fill
     * the view counts only when loadWhenNotFull.
     */
    public static boolean canLoadMore(View content, PointF touch, boolean loadWhenNotFull) {
        if (content.canScrollVertically(1)) {
            return false;
        }
        return loadWhenNotFull || content.canScrollVertically(-1);
    }
}
