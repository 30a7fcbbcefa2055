/*
 * A SmartRefreshLayout that, once attached, wraps its content view in a ContentWrapper. It hands
 * the wrapper the layout's scroll decider, its load-more setting, its kernel and any fixed header
 * and footer views. SmartRefreshHorizontal uses it as its inner, rotated layout.
 */
package com.garravex.mobile.widget.list.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.impl.ContentWrapper;

public class SmartRefreshContent extends SmartRefreshLayout {

    public SmartRefreshContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //找到刷新的View
        if (mRefreshContent != null && !(mRefreshContent instanceof ContentWrapper)) {
            ContentWrapper contentWrapper = new ContentWrapper(mRefreshContent.getView());
            //找到固定Header 和 Footer 位置
            View fixedHeader = mFixedHeaderViewId > 0 ? findViewById(mFixedHeaderViewId) : null;
            View fixedFooter = mFixedFooterViewId > 0 ? findViewById(mFixedFooterViewId) : null;
            mRefreshContent = contentWrapper;
            contentWrapper.setScrollBoundaryDecider(mScrollBoundaryDecider);
            contentWrapper.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            contentWrapper.setUpComponent(mKernel, fixedHeader, fixedFooter);
        }
    }
}
