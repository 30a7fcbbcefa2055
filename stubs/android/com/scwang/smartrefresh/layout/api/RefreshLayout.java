// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// the container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    @NonNull
    ViewGroup getLayout();

    @NonNull
    RefreshState getState();
}
