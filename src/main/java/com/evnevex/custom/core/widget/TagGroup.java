/*
 * Lays tag views out in rows. onMeasure walks the visible children left to right, starting a new
 * row when the next tag would pass the right padding, and adds up the rows to find its size.
 * onLayout repeats the same walk to place each tag. setTags fills the group and routes every tag's
 * click to the single listener field. That field is read at tap time, so the listener can be set
 * before or after the tags.
 */
package com.evnevex.custom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays tag views out left to right, wrapping to a new row when a tag doesn't fit, and reports
 * a tap on a tag with its position in the list given to {@link #setTags(List)}.
 */
public class TagGroup extends ViewGroup {

    public interface OnTagItemClickListener {
        void onTagClick(View view, int position);
    }

    /**
     * The gaps between tags in a row and between rows, fixed at construction as 10dp converted to
     * pixels.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private OnTagItemClickListener onTagItemClickListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    /**
     * Converts dp to pixels using the display density; the int cast drops any fraction.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Replaces the tags with the given views, in order. */
    public void setTags(List<? extends View> tags) {
        // Old tags are removed first, so passing null leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            final View tag = tags.get(i);
            // Each lambda captures its own copy of the index, so a tap on the third tag reports 2.
            final int position = i;
            // This replaces any click listener the tag view already had.
            tag.setOnClickListener(v -> {
                if (onTagItemClickListener != null) {
                    onTagItemClickListener.onTagClick(v, position);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        onTagItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the limit can never be passed, so every tag stays on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A GONE tag takes neither space nor a spacing gap, here and in onLayout.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first tag of a row never wraps, even when it is wider than the row, so an
            // over-wide tag gets its own row instead of leaving an empty one above it. Example at
            // 300px wide with no padding and 10px spacing: 120px tags start at x 0 and x 130, and
            // the third would end at 380, so it moves to x 0 on the next row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // Taken before the gap is added, so the spacing after a row's last tag is not counted
            // in the width.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the given width. Otherwise the width is the widest row plus the right
        // padding, clamped to the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // y is the top of the last row, so adding that row's height completes the total.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, on the final width, so each row lands where its
        // height was counted.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
