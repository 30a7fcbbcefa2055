package com.garravex.mobile.widget.list.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garravex.mobile.widget.list.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import refresh.ScrollHelper;

import e7.f_2;
import e7.g_2;
import e7.h_2;
import e7.j_2;

import h7.b_2;
import h7.d_2;
import h7.e_2;

/**
 * Hosts a SmartRefreshContent turned -90 degrees so its vertical pull gestures act horizontally,
 * and turns each content child back by 90 in onLayout. The setters return the inner content, not
 * this host, so chained calls go to content.
 */
public class SmartRefreshHorizontal extends FrameLayout implements j_2 {
    public SmartRefreshContent content;

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new SmartRefreshContent(context, attrs, defStyleAttr);
        content.F(true);
        content.R(new f7.b_2() {
            @Override
            public boolean a(View view) {
                return ScrollHelper.canRefresh(view, a);
            }

            @Override
            public boolean b(View view) {
                return ScrollHelper.canLoadMore(view, a, c);
            }
        });
    }

    public boolean isRefreshing() {
        return content.j();
    }

    public j_2 autoRefresh() {
        content.B();
        return content;
    }

    public j_2 setEnableHeaderTranslation(boolean enabled) {
        content.D(enabled);
        return content;
    }

    public j_2 setEnableAutoLoadMore(boolean enabled) {
        content.E(enabled);
        return content;
    }

    public j_2 setEnablePureScrollMode(boolean enabled) {
        content.G(enabled);
        return content;
    }

    public j_2 setEnableNestedScroll(boolean enabled) {
        content.H(enabled);
        return content;
    }

    @Override
    public j_2 a(float rate) {
        content.I(rate);
        return content;
    }

    public j_2 setOnRefreshListener(b_2 listener) {
        content.K(listener);
        return content;
    }

    public j_2 setOnLoadMoreListener(d_2 listener) {
        content.L(listener);
        return content;
    }

    public j_2 setOnMultiPurposeListener(e_2 listener) {
        content.M(listener);
        return content;
    }

    public j_2 finishRefreshing() {
        content.l();
        return content;
    }

    public j_2 finishLoadingMore() {
        content.o();
        return content;
    }

    public j_2 resetNoMoreData() {
        content.p();
        return content;
    }

    @Override
    public j_2 b(boolean enabled) {
        content.F(enabled);
        return content;
    }

    @Override
    public j_2 c(boolean enabled) {
        content.c(enabled);
        return content;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return content.getLayout();
    }

    @Nullable
    public f_2 getRefreshFooter() {
        return content.getRefreshFooter();
    }

    @Nullable
    public g_2 getRefreshHeader() {
        return content.getRefreshHeader();
    }

    @NonNull
    public RefreshState getState() {
        return content.getState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onFinishInflate may already have added content, and a view that still has a parent
        // cannot be added again.
        if (content.getParent() == null) {
            content.setRotation(-90);
            addView(content);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Always take index 0: removing the head shifts the rest down. Each child is moved into
        // content in its original order.
        while (getChildCount() > 0) {
            View view = getChildAt(0);
            removeViewAt(0);
            content.addView(view);
        }
        // content is built in code, not inflated from XML, so its own onFinishInflate would
        // otherwise never run.
        content.onFinishInflate();
        addView(content);
        content.setRotation(-90);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = (right - left);
        int height = (bottom - top);
        // Example: width 1080, height 400 gives offset -340. Children are laid out at (-340, 340,
        // 740, 740) and content at (340, -340, 740, 740), so both are centred on the host before
        // rotation.
        int offset = (int) ((float) (height - width) / 2);
        g_2 refreshHeader = content.getRefreshHeader();
        h_2 refreshFooter = content.getRefreshFooter();
        int childCount = content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = content.getChildAt(i);
            // Header and footer are not turned back, so they stay in the rotated frame of content.
            if ((refreshHeader != null && child == refreshHeader.getView())
                    || (refreshFooter != null && child == refreshFooter.getView())) {
                continue;
            }
            if (child.getVisibility() != GONE) {
                child.setTag(R.string.srl_component_falsify, child);
                child.setRotation(90);
                int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, childHeightSpec);
                child.layout(offset, -offset, offset + width, -offset + height);
            }
        }
        // content is height wide and width tall; its -90 rotation makes it fill the host.
        content.layout(-offset, offset, -offset + height, offset + width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are swapped because content is rotated: its height is the host's width.
        content.measure(heightMeasureSpec, widthMeasureSpec);
    }

    public j_2 setRefreshFooter(@NonNull f_2 footer) {
        content.N(footer);
        return content;
    }

    public j_2 setRefreshHeader(@NonNull g_2 header) {
        content.P(header);
        return content;
    }
}
