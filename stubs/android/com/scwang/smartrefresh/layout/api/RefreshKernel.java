// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// what the container hands its parts.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
