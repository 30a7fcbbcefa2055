// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout), which no registry serves:
// a vertical pull-to-refresh container. Pulling the content down past the header's height at its
// top refreshes, pulling it up at its bottom loads more; the listeners are told, and the header
// and footer show the state until finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected RefreshContent mRefreshContent;
    protected int mFixedHeaderViewId;
    protected int mFixedFooterViewId;
    protected ScrollBoundaryDecider mScrollBoundaryDecider;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private RefreshState state = RefreshState.None;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enablePureScrollMode = false;
    private boolean enableNestedScroll = false;
    private boolean enableHeaderTranslation = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private float dragRate = 0.5f;
    private boolean noMoreData = false;
    private final int touchSlop;
    private final PointF down = new PointF();

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the content here, with no scroll wrapper; the library looks
        // through the children for the one that is not a header or footer.
        if (mRefreshContent == null && getChildCount() > 0) {
            final View content = getChildAt(0);
            mRefreshContent = new RefreshContent() {
                @NonNull
                @Override
                public View getView() {
                    return content;
                }
            };
        }
    }

    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.getView().setVisibility(GONE);
        return this;
    }

    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.getView().setVisibility(GONE);
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Loads more as soon as the content is scrolled to its bottom, without a pull. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** Only scrolls: neither refreshes nor loads more. */
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        enablePureScrollMode = enabled;
        return this;
    }

    /**
     * Stored but never read in this stub; the library uses it to take part in nested scrolling.
     */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    public RefreshLayout setEnableHeaderTranslation(boolean enabled) {
        enableHeaderTranslation = enabled;
        return this;
    }

    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    /** The content takes no touches while refreshing. */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** The content takes no touches while loading more. */
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        mScrollBoundaryDecider = decider;
        if (mRefreshContent instanceof ContentWrapper) {
            ((ContentWrapper) mRefreshContent).setScrollBoundaryDecider(decider);
        }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener leaves load-more off here, while the library turns it on unless
     * setEnableLoadMore was called first.
     */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Refreshes as if the user had pulled; false when refreshing is off or busy. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh || enablePureScrollMode) {
            return false;
        }
        // The state and listener change at once here; the library first animates the header open
        // and then calls onRefresh.
        moveTo(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // Returns to None at once, without the library's closing delay and animation.
            moveTo(RefreshState.None);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(RefreshState.None);
        }
        return this;
    }

    /** Ends loading; nothing more is loaded until resetNoMoreData. */
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    private void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        // Only a ClassicsFooter is told here; in the library every RefreshFooter has setNoMoreData
        // and gets the call.
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).setNoMoreData(noMore);
            footer.getView().setVisibility(noMore ? VISIBLE : GONE);
        }
    }

    private void loadMore() {
        moveTo(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void moveTo(RefreshState newState) {
        state = newState;
        if (header != null) {
            header.getView().setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
            header.onStateChanged(this, newState);
        }
        if (footer != null) {
            footer.getView().setVisibility(newState == RefreshState.Loading || noMoreData ? VISIBLE : GONE);
            footer.onStateChanged(this, newState);
        }
    }

    private boolean canPull(boolean down) {
        if (state != RefreshState.None || enablePureScrollMode) {
            return false;
        }
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        if (content == null) {
            return false;
        }
        boolean atEdge;
        if (mRefreshContent instanceof ContentWrapper) {
            ContentWrapper wrapper = (ContentWrapper) mRefreshContent;
            atEdge = down ? wrapper.canRefresh() : wrapper.canLoadMore();
        } else if (mScrollBoundaryDecider != null) {
            atEdge = down ? mScrollBoundaryDecider.canRefresh(content) : mScrollBoundaryDecider.canLoadMore(content);
        } else {
            atEdge = !content.canScrollVertically(down ? -1 : 1);
        }
        return atEdge && (down ? enableRefresh : enableLoadMore && !noMoreData);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((state == RefreshState.Refreshing && disableContentWhenRefresh)
                || (state == RefreshState.Loading && disableContentWhenLoading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - down.y;
                if ((dy > touchSlop && canPull(true)) || (dy < -touchSlop && canPull(false))) {
                    return true;
                }
                // Auto load-more starts only from an upward move seen here while the content is at
                // its bottom; the library also starts it when scrolling or a fling reaches the
                // bottom.
                if (dy < 0 && enableAutoLoadMore && canPull(false)) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // PullDownToRefresh and PullUpToLoad are never entered and nothing follows the finger; the
        // library moves header, footer and content with the drag and decides on release.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float pulled = (ev.getY() - down.y) * dragRate;
            int threshold = header != null && header.getView().getHeight() > 0
                    ? header.getView().getHeight() : 4 * touchSlop;
            if (pulled >= threshold && canPull(true)) {
                autoRefresh();
            } else if (pulled <= -threshold && canPull(false)) {
                loadMore();
            }
            return true;
        }
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
    }
}
