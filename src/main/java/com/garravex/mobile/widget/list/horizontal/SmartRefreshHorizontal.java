/*
 * Makes a pull-to-refresh layout work sideways by putting a SmartRefreshContent inside this frame,
 * rotated by -90 degrees, and turning each content child back by 90 degrees. Children declared in
 * XML are moved into the inner layout after inflation. onMeasure and onLayout swap width and
 * height so the rotated layout covers this frame exactly. Each RefreshLayout method passes its
 * call to the inner layout.
 */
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

import com.scwang.smartrefresh.layout.impl.ScrollHelper;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshHorizontal extends FrameLayout implements RefreshLayout {
    /**
     * The inner layout that does the refreshing. The setters below return it rather than this
     * frame, so chained calls go to it directly.
     */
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
        content.setEnableRefresh(true);
        // The decider asks ScrollHelper about the content view, using the adapter's stored touch
        // event and its load-more-when-not-full flag.
        content.setScrollBoundaryDecider(new com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canRefresh(View view) {
                return ScrollHelper.canRefresh(view, mActionEvent);
            }

            @Override
            public boolean canLoadMore(View view) {
                return ScrollHelper.canLoadMore(view, mActionEvent, mEnableLoadMoreWhenContentNotFull);
            }
        });
    }

    public boolean isRefreshing() {
        return content.isRefreshing();
    }

    public RefreshLayout autoRefresh() {
        content.autoRefresh();
        return content;
    }

    public RefreshLayout setEnableHeaderTranslation(boolean enabled) {
        content.setEnableHeaderTranslation(enabled);
        return content;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        content.setEnableAutoLoadMore(enabled);
        return content;
    }

    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        content.setEnablePureScrollMode(enabled);
        return content;
    }

    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        content.setEnableNestedScroll(enabled);
        return content;
    }

    public RefreshLayout setDragRate(float rate) {
        content.setDragRate(rate);
        return content;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        content.setOnRefreshListener(listener);
        return content;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        content.setOnLoadMoreListener(listener);
        return content;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        content.setOnRefreshLoadMoreListener(listener);
        return content;
    }

    /**
     * These two keep their own names but call the library's finishRefresh and finishLoadMore.
     */
    public RefreshLayout finishRefreshing() {
        content.finishRefresh();
        return content;
    }

    public RefreshLayout finishLoadingMore() {
        content.finishLoadMore();
        return content;
    }

    public RefreshLayout resetNoMoreData() {
        content.resetNoMoreData();
        return content;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        content.setEnableRefresh(enabled);
        return content;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        content.setEnableLoadMore(enabled);
        return content;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return content.getLayout();
    }

    @Nullable
    public RefreshFooter getRefreshFooter() {
        return content.getRefreshFooter();
    }

    @Nullable
    public RefreshHeader getRefreshHeader() {
        return content.getRefreshHeader();
    }

    @NonNull
    public RefreshState getState() {
        return content.getState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a frame built in code: if onFinishInflate already added the inner layout, it has
        // a parent and is skipped here.
        if (content.getParent() == null) {
            content.setRotation(-90);
            addView(content);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Moves each XML child, always taking index 0, into the inner layout, so the rotated
        // layout ends up as this frame's only child.
        while (getChildCount() > 0) {
            View view = getChildAt(0);
            removeViewAt(0);
            content.addView(view);
        }
        // The inner layout was built in code, so its finish-inflate step is run by hand once the
        // children are in place.
        content.onFinishInflate();
        addView(content);
        content.setRotation(-90);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = (right - left);
        int height = (bottom - top);
        // For a 1080 by 400 frame, offset is (400 - 1080) / 2 = -340.
        int offset = (int) ((float) (height - width) / 2);
        RefreshHeader refreshHeader = content.getRefreshHeader();
        RefreshInternal refreshFooter = content.getRefreshFooter();
        int childCount = content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = content.getChildAt(i);
            // Header and footer views are skipped. Every other visible child is turned 90 degrees
            // back upright and measured exactly at the frame's width and height.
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
                // With the example numbers, the child spans (-340, 340) to (740, 740). That is
                // 1080 by 400, centred in the 400 by 1080 inner layout, so once turned it matches
                // the frame.
                child.layout(offset, -offset, offset + width, -offset + height);
            }
        }
        // The inner layout gets the frame's height as its width and the frame's width as its
        // height. In the example it spans (340, -340) to (740, 740), so its centre matches the
        // frame's centre at (540, 200), and the -90 degree turn about that centre lays it exactly
        // over the frame.
        content.layout(-offset, offset, -offset + height, offset + width);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the specs swapped, so the inner layout measures against a width and a height that
        // trade places after rotation.
        content.measure(heightMeasureSpec, widthMeasureSpec);
    }

    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        content.setRefreshFooter(footer);
        return content;
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        content.setRefreshHeader(header);
        return content;
    }
}
