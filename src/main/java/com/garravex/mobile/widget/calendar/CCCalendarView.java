/*
 * Lays out a calendar as a vertical stack: a weekday header bar, an optional divider, then either
 * a horizontally paged or a vertically scrolling month view, chosen by the config's mode. A
 * CalendarConfig built from the XML attributes holds the shared state, including selection, range,
 * date bounds and listeners. Public operations change that config and then either refresh the
 * active month view or rebuild it. Rebuilding happens when the date bounds or the select mode
 * change and replaces the month view with a new one bound to the same config. Listener setters
 * store their listener on the config rather than on this view.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.cclx.com.cclx_calendar.CalendarConfig;
import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.DayDecoration;

import java.util.List;
import java.util.Map;

/**
 * Main calendar view with week bar and calendar container.
 */
public class CCCalendarView extends LinearLayout {

    public CalendarConfig config;
    public HorizontalCalendarView horizontalView;
    public VerticalCalendarView verticalView;

    public CCCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // The config reads the attributes first because the week bar setup below takes its styling
        // from the same TypedArray.
        config = new CalendarConfig(context, attrs);
        setupWeekBar(context, config.typedArray);
        setupCalendarView(context);
        // Recycling must come after both setup calls, since a recycled TypedArray can no longer be
        // read.
        config.typedArray.recycle();
    }

    // ==================== Calendar Operations ====================

    /**
     * Select a calendar date with a decoration.
     */
    public void selectCalendar(CalendarDate date, DayDecoration decoration) {
        // Only redraws the active month view; no rebuild is needed because the selection lives in
        // the config.
        config.selectCalendar(date, decoration);
        refreshView();
    }

    /**
     * Clear all selected calendars.
     */
    public void clearSelection() {
        config.clearSelectedCalendars();
        refreshView();
    }

    /**
     * Navigate to a specific date.
     */
    public void scrollToDate(int year, int month, int day,
                              boolean clickToFit, boolean animate) {
        // Mode 0 drives the horizontal pager, which takes an extra true argument that the vertical
        // view's call does not have; any other mode goes to the vertical view.
        if (config.getMode() == 0) {
            horizontalView.setDateByYearMonthDay(year, month, day,
                true, clickToFit, animate);
        } else {
            verticalView.setDateByYearMonthDay(year, month, day, clickToFit, animate);
        }
    }

    /**
     * Navigate to a calendar object.
     */
    public void scrollToCalendar(CalendarDate date, boolean clickToFit, boolean animate) {
        if (config.getMode() == 0) {
            horizontalView.setDate(date, true, clickToFit, animate);
        } else {
            verticalView.setDate(date, clickToFit, animate);
        }
    }

    /**
     * Set a selected range externally.
     */
    public void setSelectedRange(CalendarDate start, CalendarDate end) {
        // Both ends are stored as given with no ordering or null check here, then the active view
        // is redrawn.
        config.rangeStart = start;
        config.rangeEnd = end;
        refreshView();
    }

    // ==================== Style & Config ====================

    /**
     * Apply new start/end dates and rebuild the calendar view.
     */
    public void applyStyle(CalendarDate startDate, CalendarDate endDate) {
        // All six bound fields are copied before rebuilding, so the new month view is built with
        // both start and end already updated.
        config.setStartYear(startDate.getYear());
        config.setStartMonth(startDate.getMonth());
        config.setStartDay(startDate.getDay());

        config.setEndYear(endDate.getYear());
        config.setEndMonth(endDate.getMonth());
        config.setEndDay(endDate.getDay());

        setupCalendarView(getContext());
    }

    /**
     * Set select mode.
     */
    public void setSelectMode(int mode) {
        // Select mode is stored as the calendar type, and the month view is rebuilt so the new
        // mode takes effect.
        config.setCalendarType(mode);
        setupCalendarView(getContext());
    }

    // ==================== Public Getters ====================

    /**
     * Get all selected calendars.
     */
    public Map<String, CalendarDate> getAllSelectedCalendar() {
        // Returns the config's own map, not a copy, and only when the calendar type is 1; every
        // other type gives null, so callers must check for it.
        if (config.getCalendarType() == 1) {
            return config.selectedDates;
        }
        return null;
    }

    /**
     * Get current selected range.
     */
    public List<CalendarDate> getSelectedRangeCalendars() {
        return config.getSelectedRangeList();
    }

    // ==================== Listener Setters ====================

    /**
     * Set listener for month changes.
     */
    public void setMonthChangeListener(OnMonthChangeListener listener) {
        // Each listener setter overwrites the config's previous listener of the same kind.
        config.monthChangeListener = listener;
    }

    /**
     * Set listener for calendar date selection.
     */
    public void setCalendarSelectedListener(OnCalendarSelectedListener listener) {
        config.calendarSelectedListener = listener;
    }

    /**
     * Set listener for calendar range selection.
     */
    public void setCalendarRangeSelectedListener(OnCalendarRangeSelectedListener listener) {
        config.rangeSelectListener = listener;
    }

    /**
     * Set listener to intercept clicks.
     */
    public void setCalendarClickInterceptListener(OnCalendarClickInterceptListener listener) {
        config.calendarClickListener = listener;
    }

    // ==================== Internal Setup ====================

    public final void setupWeekBar(Context context, TypedArray typedArray) {
        WeekBar weekBar = new WeekBar(context);
        weekBar.applyAttributes(typedArray);
        addView(weekBar);

        // A divider color of 0 means no divider; otherwise a full-width strip is added with the
        // week bar's divider height.
        if (weekBar.getWeekBarDivider() != 0) {
            TextView divider = new TextView(context);
            divider.setPadding(0, 0, 0, 0);
            divider.setIncludeFontPadding(false);
            divider.setBackgroundColor(weekBar.getWeekBarDivider());

            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                weekBar.getWeekBarDividerHeight());
            addView(divider, lp);
        }
    }

    private void setupCalendarView(Context context) {
        if (config.getMode() == 1) {
            setupVerticalView(context, config);
        } else {
            setupHorizontalView(context, config);
        }
    }

    public final void setupHorizontalView(Context context, CalendarConfig calendarConfig) {
        // The old view is removed only while it is attached; the new one is appended last, so it
        // always sits below the week bar and divider.
        if (horizontalView != null && horizontalView.getParent() != null) {
            removeView(horizontalView);
        }
        horizontalView = new HorizontalCalendarView(context);
        addView(horizontalView);
        // The horizontal view is attached before receiving its config, while the vertical view
        // below gets its config before being attached.
        horizontalView.setCalendarConfig(calendarConfig);
    }

    public final void setupVerticalView(Context context, CalendarConfig calendarConfig) {
        if (verticalView != null && verticalView.getParent() != null) {
            removeView(verticalView);
        }
        verticalView = new VerticalCalendarView(context);
        verticalView.setup(calendarConfig);
        // Registered on the config so that config updates redraw the vertical list through its
        // adapter.
        calendarConfig.setOnCalendarUpdateListener(new OnCalendarUpdateListener() {
            @Override
            public void onCalendarUpdated(CalendarDate calendar) {
                // The adapter is checked for null because an update can arrive before the list has
                // one.
                if (verticalView.getAdapter() != null) {
                    verticalView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        addView(verticalView);
    }

    /**
     * Uses the same mode test as scrollToDate: 0 is horizontal, anything else vertical.
     */
    public final void refreshView() {
        if (config.getMode() == 0) {
            refreshHorizontalView();
        } else {
            refreshVerticalView();
        }
    }

    public final void refreshHorizontalView() {
        if (horizontalView != null) {
            // Redraws only the month currently shown, not the other pages.
            horizontalView.invalidateCurrentMonth();
        }
    }

    public final void refreshVerticalView() {
        if (verticalView != null) {
            verticalView.getAdapter().notifyDataSetChanged();
        }
    }

    // ==================== Listener Interface Definitions ====================

    /**
     * Listener for month changes and month view scrolling.
     */
    public interface OnMonthChangeListener {
        void onMonthChangeListener(int year, int month, int viewPosition);
        void onMonthViewScrollChangedState(int state);
        void onMonthViewScrollOffset(int position, float positionOffset, int positionOffsetPixels);
    }

    /**
     * Listener for calendar date selection.
     */
    public interface OnCalendarSelectedListener {
        void onCalendarSelected(CalendarDate date);
        void onCalendarUnSelected(CalendarDate date);
    }

    /**
     * Listener for calendar range selection.
     */
    public interface OnCalendarRangeSelectedListener {
        void onRangeStart(CalendarDate date);
        void onRangeChanged(CalendarDate date, boolean isFinished);
        void onRangeEnd(CalendarDate date);
    }

    /**
     * Listener for click intercept.
     */
    public interface OnCalendarClickInterceptListener {
        void onCalendarClick(CalendarDate date, int unit);
    }

    /**
     * Internal listener for updates.
     */
    public interface OnCalendarUpdateListener {
        /**
         * In this view the only implementation is the one setupVerticalView registers, which
         * refreshes the vertical list's adapter.
         */
        void onCalendarUpdated(CalendarDate date);
    }
}
