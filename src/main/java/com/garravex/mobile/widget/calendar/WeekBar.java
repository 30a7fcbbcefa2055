/*
 * Lays out a row of weekday labels inflated from week_layout and styles them from the calendar's
 * XML attributes. applyAttributes reads visibility, text size, colours, padding and divider
 * settings from a TypedArray, then applyTextStyle pushes them onto every child label. The divider
 * getters only report the stored values; nothing in this class draws a divider.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.cclx.com.cclx_calendar.CalendarUtils;

import mobile.cclx.com.cclx_calendar.R;

/**
 * <p>
 * 星期栏
 * <p>
 */
public class WeekBar extends LinearLayout {

    public int textSize = 12;
    public int textColor = 0xff000000;
    /**
     * Copies textColor, which is initialised first, so it starts as the same black.
     */
    public int weekendTextColor = textColor;
    /**
     * In dp; it stays 0 unless applyAttributes runs, where the attribute default is 8.
     */
    public float paddingTopBottom = 0;
    public float dividerHeight = 0;
    public int dividerColor = 0;

    public WeekBar(Context context) {
        super(context);
        inflate(context, R.layout.week_layout, this);
        setOrientation(HORIZONTAL);
    }

    public void applyAttributes(TypedArray ta) {
        if (ta == null) return;
        boolean show = ta.getBoolean(R.styleable.CCCalendarView_show_weekbar, true);
        // A hidden bar skips reading the remaining attributes and restyling the labels.
        if (!show) {
            setVisibility(GONE);
            return;
        }
        textSize = ta.getInteger(R.styleable.CCCalendarView_week_bartext_size, 12);
        textColor = ta.getColor(R.styleable.CCCalendarView_weekbar_text_color, 0xff000000);
        weekendTextColor = ta.getColor(R.styleable.CCCalendarView_weekbar_weekend_text_color, 0xff000000);
        dividerColor = ta.getColor(R.styleable.CCCalendarView_weekbar_divider, 0);
        paddingTopBottom = ta.getFloat(R.styleable.CCCalendarView_weekbar_top_bottom_padding, 8);

        dividerHeight = ta.getFloat(R.styleable.CCCalendarView_weekbar_divider_height, 1f);
        applyTextStyle();
    }

    /**
     * Casts every child to TextView, so the inflated layout must hold only labels. The first and
     * last labels get weekendTextColor, and the padding is converted from dp once for all of them.
     */
    public final void applyTextStyle() {
        int childCount = getChildCount();
        int padding = CalendarUtils.dpToPx(getContext(), paddingTopBottom);
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // first and last columns are the weekend days
            if (i == 0 || i == childCount - 1) {
                tv.setTextColor(weekendTextColor);
            } else {
                tv.setTextColor(textColor);
            }
            tv.setPadding(0, padding, 0, padding);
        }
    }


    public int getWeekBarDivider() {
        return dividerColor;
    }

    public int getWeekBarDividerHeight() {
        // A height of 0 returns 2 as is, with no dp conversion; any other value is converted from
        // dp, so the attribute default 1 becomes dpToPx(1).
        return dividerHeight == 0 ? 2 : CalendarUtils.dpToPx(getContext(), dividerHeight);
    }
}
