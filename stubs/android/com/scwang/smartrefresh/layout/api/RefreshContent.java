// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// the scrolling content of the container.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshContent {
    @NonNull
    View getView();
}
