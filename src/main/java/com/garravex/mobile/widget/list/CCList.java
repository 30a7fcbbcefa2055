/*
 * Wraps a RecyclerView in a pull-to-refresh container chosen by the direction attribute: a
 * vertical SmartRefreshLayout for 0 or a SmartRefreshHorizontal for 1, each given a ClassicsHeader
 * and a ClassicsFooter. Pull gestures on either container are forwarded to the single
 * LoadListener, and most setters pass their value to whichever container was inflated. A scroll
 * listener added in the constructor records the last visible position on every scroll. When
 * scrolling stops near the end, it fires LoadMorePreListener once, and proLoading blocks further
 * calls until finishRefresh, finishLoadMore or setProLoading(false) clears it. scrollToItem and
 * that same listener share targetPosition and scrollPending so they can bring an item to the
 * list's leading edge in one or two steps.
 */
package com.garravex.mobile.widget.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garravex.mobile.widget.list.horizontal.SmartRefreshHorizontal;
import com.garravex.mobile.widget.list.manager.NoBugLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;

public class CCList extends FrameLayout {
    /**
     * Layout mode read from the direction attribute: 0 inflates the vertical container, 1 the
     * horizontal one. Every container method below branches on this value, and any other value
     * matches neither branch.
     */
    public int direction;
    public RecyclerView recyclerView;
    public SmartRefreshLayout smartRefreshLayout;
    public LoadListener loadListener;
    public ClassicsHeader refreshHeader;
    public ClassicsFooter refreshFooter;
    public SmartRefreshHorizontal smartRefreshHorizontal;
    /**
     * Prefetch threshold: a stop fires LoadMorePreListener once the last visible position is
     * within this many items of the end.
     */
    public int minLeftItemCount = 10;
    /**
     * Set when a prefetch is dispatched and checked first on every scroll stop, so one approach to
     * the end fires the prefetch listener only once until it is cleared.
     */
    public boolean proLoading = false;
    /**
     * Refreshed on every onScrolled call and read when scrolling goes idle, so the idle check uses
     * the position from the latest scroll.
     */
    public int lastVisiblePosition;
    /**
     * True while scrollToItem still needs a second step in onScrolled after an initial
     * scrollToPosition.
     */
    public boolean scrollPending = false;
    /**
     * Adapter position that scrollToItem wants at the leading edge; adjustToTarget reads it once
     * the layout has moved.
     */
    public int targetPosition = 0;

    public CCList(Context context) {
        this(context, null);
    }

    public CCList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both flags and the direction are read before recycle(), because a TypedArray must not be
        // read after it is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CCList);
        direction = typedArray.getInteger(R.styleable.CCList_direction, 0);
        boolean enableHeader = typedArray.getBoolean(R.styleable.CCList_enable_refresh, false);
        boolean enableFooter = typedArray.getBoolean(R.styleable.CCList_enable_loadmore, false);
        typedArray.recycle();
        refreshHeader = new ClassicsHeader(getContext());
        // The header's time text uses a date pattern taken from a string resource, so it can
        // differ per locale.
        SimpleDateFormat formatter = new SimpleDateFormat(getContext().getString(R.string.refresh_text_formata));
        refreshHeader.setTimeFormat(formatter);
        refreshFooter = new ClassicsFooter(getContext());
        if (direction == 0) {
            // The vertical and horizontal layouts use the same view ids, so the two branches look
            // up their views the same way.
            inflate(context, R.layout.page_list_layout, this);
            smartRefreshLayout = findViewById(R.id.page_list_smartrefresh);
            smartRefreshLayout.setRefreshHeader(refreshHeader);
            smartRefreshLayout.setRefreshFooter(refreshFooter);
            smartRefreshLayout.setEnableRefresh(enableHeader);
            smartRefreshLayout.setEnableLoadMore(enableFooter);
            recyclerView = findViewById(R.id.page_list_recyclerveiw);
            recyclerView.setLayoutManager(new NoBugLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // loadListener is usually set after construction, so a pull that happens
                    // before then is dropped instead of causing a NullPointerException.
                    if (null != loadListener) {
                        loadListener.onRefresh();
                    }
                }
            });
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (null != loadListener) {
                        loadListener.onLoadMore();
                    }
                }
            });
        } else if (direction == 1) {
            inflate(context, R.layout.page_list_horizontal_layout, this);
            smartRefreshHorizontal = findViewById(R.id.page_list_smartrefresh);
            smartRefreshHorizontal.setRefreshHeader(refreshHeader);
            smartRefreshHorizontal.setRefreshFooter(refreshFooter);
            smartRefreshHorizontal.setEnableRefresh(enableHeader);
            smartRefreshHorizontal.setEnableLoadMore(enableFooter);
            recyclerView = findViewById(R.id.page_list_recyclerveiw);
            recyclerView.setLayoutManager(new NoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            smartRefreshHorizontal.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (null != loadListener) {
                        loadListener.onRefresh();
                    }
                }
            });
            smartRefreshHorizontal.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (null != loadListener) {
                        loadListener.onLoadMore();
                    }
                }
            });
        }
        // This internal listener stays for the view's lifetime. Listeners added through
        // addOnScrollListener are added next to it and do not replace it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The prefetch check runs only when a fling or drag has fully stopped, not on each
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A prefetch is already in progress, so nothing more is done until the caller
                    // resets proLoading.
                    if (proLoading) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Example: with 50 items and minLeftItemCount 10, stopping with position 40 or
                    // later as the last visible item fires the prefetch. A visibleItemCount of 0
                    // means no children are laid out yet, so an empty list never triggers it.
                    if (visibleItemCount > 0 && lastVisiblePosition >= totalItemCount - minLeftItemCount) {
                        proLoading = true;
                        dispatchLoadMorePre();
                    } else {
                        proLoading = false;
                    }
                }
            }

            // Runs the second step of scrollToItem. The flag is cleared before scrolling because
            // scrollBy fires onScrolled again, which would otherwise repeat this adjustment
            // without end. If the target is below the laid-out children, the index is at or above
            // getChildCount(), nothing happens, and the request ends.
            public final void adjustToTarget(int first, RecyclerView.LayoutManager layoutManager) {
                if (scrollPending) {
                    scrollPending = false;
                    // Turns the adapter position into a child index by counting from the first
                    // visible position. For example, target 20 with first 13 gives child 7.
                    int index = targetPosition - first;
                    // Scroll to target position if available on screen
                    if (index >= 0 && index < recyclerView.getChildCount()) {
                        scrollToLeadingEdge(recyclerView.getChildAt(index));
                    } else if (index < 0) {
                        if (layoutManager instanceof LinearLayoutManager) {
                            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(targetPosition, 0);
                        } else if (layoutManager instanceof GridLayoutManager) {
                            ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(targetPosition, 0);
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(targetPosition, 0);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each call updates lastVisiblePosition for the idle check and gives a pending
                // scrollToItem its second step.
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    adjustToTarget(layoutManager.findFirstVisibleItemPosition(), layoutManager);
                } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    adjustToTarget(gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager);
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // A staggered grid reports one position per span, so the arrays are sized by
                    // span count and reduced with findMax and findMin.
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    lastVisiblePosition = findMax(lastVisibleItemPositions);
                    int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    adjustToTarget(findMin(firstVisibleItemPositions), layoutManager);
                } else {
                    // Any other layout manager makes the first scroll event throw, so
                    // setLayoutManager must only be given one of the three handled types.
                    throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }
                // The caller's ScrollListener is notified after the internal bookkeeping, so
                // lastVisiblePosition is already current when it runs.
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * Adds to the RecyclerView's listeners and keeps the internal prefetch and scroll-to-item
     * listener in place.
     */
    public void addOnScrollListener(@NonNull RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * Returns null when direction is 0, just as getSmartRefreshLayout returns null when direction
     * is 1.
     */
    public SmartRefreshHorizontal getSmartRefreshLayouth() {
        return smartRefreshHorizontal;
    }

    /**
     * Asks the inflated container whether its refresh is active, and returns false for any
     * direction other than 0 or 1.
     */
    public boolean isLoading() {
        if (direction == 0) {
            return smartRefreshLayout.isRefreshing();
        } else if (direction == 1) {
            return smartRefreshHorizontal.isRefreshing();
        }
        return false;
    }

    public void finishRefresh() {
        // Clears the prefetch guard first, so the next idle scroll near the end can fire
        // LoadMorePreListener again.
        setProLoading(false);
        if (direction == 0) {
            smartRefreshLayout.finishRefresh();
        } else if (direction == 1) {
            smartRefreshHorizontal.finishRefreshing();
        }
    }

    public void finishLoadMore() {
        // Ending a load-more also clears proLoading, so a finished page lets the prefetch check
        // run again.
        setProLoading(false);
        if (direction == 0) {
            smartRefreshLayout.finishLoadMore();
        } else if (direction == 1) {
            smartRefreshHorizontal.finishLoadingMore();
        }
    }

    /**
     * Unlike finishLoadMore, this leaves proLoading as it is. In horizontal mode the call goes
     * through the container's content field.
     */
    public void finishLoadMoreWithNoData() {
        if (direction == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else if (direction == 1) {
            smartRefreshHorizontal.content.finishLoadMoreWithNoMoreData();
        }
    }

    public void removeOnScrollListener(@NonNull RecyclerView.OnScrollListener onScrollListener) {
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // recyclerView stays null when direction is neither 0 nor 1, so this setter does nothing
        // in that case.
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setDisableContentWhenLoading(boolean disable) {
        if (direction == 0) {
            smartRefreshLayout.setDisableContentWhenLoading(disable);
        } else if (direction == 1) {
            smartRefreshHorizontal.content.setDisableContentWhenLoading(disable);
        }
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        if (direction == 0) {
            smartRefreshLayout.setDisableContentWhenRefresh(disable);
        } else if (direction == 1) {
            smartRefreshHorizontal.content.setDisableContentWhenRefresh(disable);
        }
    }

    public void setEnableAutoLoadMore(boolean enable) {
        if (direction == 0) {
            smartRefreshLayout.setEnableAutoLoadMore(enable);
        } else if (direction == 1) {
            smartRefreshHorizontal.setEnableAutoLoadMore(enable);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        if (direction == 0) {
            smartRefreshLayout.setEnableLoadMore(enable);
        } else if (direction == 1) {
            smartRefreshHorizontal.setEnableLoadMore(enable);
        }
    }

    public void setEnableNestedScroll(boolean enable) {
        if (direction == 0) {
            smartRefreshLayout.setEnableNestedScroll(enable);
        } else if (direction == 1) {
            smartRefreshHorizontal.setEnableNestedScroll(enable);
        }
    }

    public void setEnableRefresh(boolean enable) {
        if (direction == 0) {
            smartRefreshLayout.setEnableRefresh(enable);
        } else if (direction == 1) {
            smartRefreshHorizontal.setEnableRefresh(enable);
        }
    }

    /**
     * The replacement must be a Linear, Grid or StaggeredGrid layout manager, because the internal
     * onScrolled throws for any other type.
     */
    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        if (null != recyclerView) {
            recyclerView.setLayoutManager(layout);
        }
    }

    /**
     * The same listener receives both refresh and load-more gestures from whichever container was
     * inflated.
     */
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Called through dispatchLoadMorePre when scrolling stops near the end. This is separate from
     * the footer's load-more gesture.
     */
    public LoadMorePreListener loadMorePreListener;

    public void setLoadMorePreListener(LoadMorePreListener loadMorePreListener) {
        this.loadMorePreListener = loadMorePreListener;
    }

    /**
     * The value is compared as last >= total - count. A count of 0 never fires, because the last
     * position is at most total - 1. A count of 1 fires once the last item is visible.
     */
    public void setMinLeftItemCount(int minLeftItemCount) {
        this.minLeftItemCount = minLeftItemCount;
    }

    /**
     * On the vertical SmartRefreshLayout this takes the place of the forwarding listener set in
     * the constructor, so loadListener.onLoadMore stops being called.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        if (direction == 0) {
            smartRefreshLayout.setOnLoadMoreListener(listener);
        } else if (direction == 1) {
            smartRefreshHorizontal.setOnLoadMoreListener(listener);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        if (direction == 0) {
            smartRefreshLayout.setOnRefreshListener(listener);
        } else if (direction == 1) {
            smartRefreshHorizontal.setOnRefreshListener(listener);
        }
    }

    /**
     * Sets both callbacks together. On the vertical container it replaces both forwarding
     * listeners from the constructor.
     */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        if (direction == 0) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(listener);
        } else if (direction == 1) {
            smartRefreshHorizontal.setOnRefreshLoadMoreListener(listener);
        }
    }

    /**
     * Receives every onScrolled event after the internal handling has run.
     */
    public ScrollListener scrollListener;

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Must be reset to false after a prefetch finishes. Otherwise every later idle check returns
     * early and no further prefetch fires.
     */
    public void setProLoading(boolean proLoading) {
        this.proLoading = proLoading;
    }

    /**
     * Replaces the ClassicsFooter made in the constructor, but the refreshFooter field still
     * points to the old footer.
     */
    public void setRefreshFooter(@NonNull com.scwang.smartrefresh.layout.api.RefreshFooter refreshFooter) {
        if (direction == 0) {
            smartRefreshLayout.setRefreshFooter(refreshFooter);
        } else if (direction == 1) {
            smartRefreshHorizontal.setRefreshFooter(refreshFooter);
        }
    }

    public void setRefreshHeader(@NonNull com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader) {
        if (direction == 0) {
            smartRefreshLayout.setRefreshHeader(refreshHeader);
        } else if (direction == 1) {
            smartRefreshHorizontal.setRefreshHeader(refreshHeader);
        }
    }

    /**
     * Returns the largest entry, for example 7 for {3, 7, 5}. The array needs at least one
     * element, which is true here because it is sized by span count.
     */
    public final int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Mirror of findMax: it returns the smallest span position, for example 3 for {3, 7, 5}.
     */
    public final int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public final void scrollToItem(int position) {
        targetPosition = position;
        // Both stay 0 when the layout manager is none of the three types, so every positive
        // position is treated as below the visible range.
        int firstVisibleItem = 0, lastVisibleItem = 0;
        // Identify current visible items
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            lastVisibleItem = findMax(lastVisibleItemPositions);
            int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            firstVisibleItem = findMin(firstVisibleItemPositions);
        }
        // Check if the target view is above or below visible views :
        if (position < firstVisibleItem) {
            // Target is at top, scroll once to give computation time, will scroll again in onScrolled using delta
            recyclerView.scrollToPosition(position);
            scrollPending = true;
        } else if (position <= lastVisibleItem) {
            // Item is visible, scroll it directly to the top
            int indexFirstView = position - firstVisibleItem;
            // For example, with first visible 5 and position 8 the child index is 3, and scrolling
            // by that child's offset moves it to the leading edge in one step with no pending
            // work.
            scrollToLeadingEdge(recyclerView.getChildAt(indexFirstView));
            scrollPending = false;
        } else {
            // Item is below the visible range, scroll once and finish in onScrolled
            recyclerView.scrollToPosition(position);
            scrollPending = true; // Do next step in onScrolled
        }
    }

    /**
     * Scrolls the child to the list's start: by its left in a horizontal list, else by its top.
     */
    private void scrollToLeadingEdge(View view) {
        // getLeft and getTop are measured from the RecyclerView's own edge, so scrolling by that
        // amount brings the child's edge to 0. A partly hidden child has a negative offset and is
        // scrolled backwards.
        if (direction == 1) {
            recyclerView.scrollBy(view.getLeft(), 0);
        } else {
            recyclerView.scrollBy(0, view.getTop());
        }
    }

    /**
     * Only forwards the call. Setting proLoading is left to the idle handler, which sets it before
     * calling this.
     */
    public final void dispatchLoadMorePre() {
        if (null != loadMorePreListener) {
            loadMorePreListener.onLoadMore();
        }
    }

    /**
     * Starts a refresh on the inflated container. On the vertical SmartRefreshLayout this animates
     * the header and runs the refresh listener, which reaches loadListener.onRefresh.
     */
    public void autoRefresh() {
        if (direction == 0) {
            smartRefreshLayout.autoRefresh();
        } else if (direction == 1) {
            smartRefreshHorizontal.autoRefresh();
        }
    }

    /**
     * Goes through scrollToItem, so the item ends up at the leading edge rather than wherever a
     * plain RecyclerView scroll would leave it.
     */
    public void scrollToPosition(int position) {
        scrollToItem(position);
    }

    /**
     * Receives the pull-down refresh and pull-up load-more gestures forwarded from the container.
     */
    public interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Receives the early load signal sent when scrolling stops within minLeftItemCount items of
     * the end.
     */
    public interface LoadMorePreListener {
        void onLoadMore();
    }

    /**
     * Receives the RecyclerView's scroll deltas after the internal position tracking has run.
     */
    public interface ScrollListener {
        void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);
    }
}
