package com.garravex.mobile.widget.list.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import refresh.ContentWrapper;

public class SmartRefreshContent extends SmartRefreshLayout {

    public SmartRefreshContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //找到刷新的View
        if (z0 != null && !(z0 instanceof ContentWrapper)) {
            // The instanceof check means wrapping happens only once; a later attach finds a
            // ContentWrapper already in place and leaves it untouched.
            ContentWrapper contentWrapper = new ContentWrapper(z0.getView());
            //找到固定Header 和 Footer 位置
            View fixedHeader = p > 0 ? findViewById(p) : null;
            View fixedFooter = q > 0 ? findViewById(q) : null;
            z0 = contentWrapper;
            contentWrapper.d(h0);
            contentWrapper.e(O);
            contentWrapper.j(C0, fixedHeader, fixedFooter);
        }
    }
}
