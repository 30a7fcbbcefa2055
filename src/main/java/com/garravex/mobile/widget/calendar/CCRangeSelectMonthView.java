/*
 * Month view for picking a date range, whose ends are held in the shared config's rangeStart and
 * rangeEnd. Taps move through three states: no start, start only, and start with end. A tap before
 * the start, or after a completed range, begins again from that day. Drawing marks the ends with
 * circles joined by half-cell bands and fills the days between with a band of the circle's height,
 * while text colour shows selection and selectability.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.DayDecoration;
import mobile.cclx.com.cclx_calendar.ToastUtil;

import java.util.Map;

/**
 * 日期范围选择的样式
 */
public class CCRangeSelectMonthView extends CCMonthView {

    /**
     * Paint for range circles and bands; its colour and style are reset from selectedBgColor and
     * selectedBgStyle before each shape.
     */
    public Paint rangePaint;

    public CCRangeSelectMonthView(Context context) {
        super(context);
        initPaint();
    }

    public CCRangeSelectMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDayClick(CalendarDate day) {
        ToastUtil.showDebug("day:" + day.getDay());

        // Rejected days (past, out of range or disabled) leave the range untouched.
        if (handleDayClick(day)) {
            return;
        }

        if (config.rangeStart == null) {
            config.rangeStart = day;

            if (config.calendarUpdateListener != null) {
                config.calendarUpdateListener.onCalendarUpdated(day);
            }

            // Callback for range start
            if (config.rangeSelectListener != null) {
                config.rangeSelectListener.onRangeStart(day);
            }
        } else {
            // A day earlier than the start replaces it and clears any end, whether or not an end
            // was set.
            if (day.compareTo(config.rangeStart) < 0) {
                config.rangeStart = day;
                config.rangeEnd = null;

                invalidate();
                if (config.calendarUpdateListener != null) {
                    config.calendarUpdateListener.onCalendarUpdated(day);
                }

                // A day before the current start restarts the range
                if (config.rangeSelectListener != null) {
                    config.rangeSelectListener.onRangeStart(day);
                }
                return;
            }

            // A day on or after the start completes the range; tapping the start again gives a
            // one-day range with equal ends.
            if (config.rangeEnd == null) {
                // rangeEnd is only set while rangeStart is non-null, which drawDayBackground
                // relies on when it compares the two ends.
                config.rangeEnd = day;

                if (config.calendarUpdateListener != null) {
                    config.calendarUpdateListener.onCalendarUpdated(day);
                }

                // Callback for range end when the end date is being set
                if (config.rangeSelectListener != null) {
                    config.rangeSelectListener.onRangeEnd(day);
                }
            } else {
                config.rangeStart = day;
                config.rangeEnd = null;

                if (config.calendarUpdateListener != null) {
                    config.calendarUpdateListener.onCalendarUpdated(day);
                }

                // A completed range is replaced by a new start
                if (config.rangeSelectListener != null) {
                    config.rangeSelectListener.onRangeStart(day);
                }
            }
        }

        invalidate();
    }

    @Override
    public void drawDayNumber(Canvas canvas, CalendarDate day, int x, int y) {
        int d = day.getDay();

        // Past days and days outside minDate and maxDate get the disabled colour. Once an end is
        // set, every day from start to end inclusive gets the selected colour; before that, only
        // the start does.
        int xOffset = (int) (x * cellWidth + (cellWidth - basePaint.measureText(String.valueOf(d))) / 2f);
        int yOffset = (int) (y * cellHeight + cellHeight / 2 - (basePaint.ascent() + basePaint.descent()) / 2);
        // 是未来的日期
        if (day.compareTo(config.getToday()) >= 0) {
            // 不是启用的日期
            if (!isWithinRange(day)) {
                basePaint.setColor(config.disabledTextColor);
            } else {
                // 已选择结束日期时，区间内的日期高亮
                if (config.rangeEnd != null) {
                    if (day.compareTo(config.rangeStart) >= 0 && day.compareTo(config.rangeEnd) <= 0) {
                        basePaint.setColor(config.selectedTextColor);
                    } else {
                        basePaint.setColor(config.normalTextColor);
                    }
                } else {
                    // 是选择的日期
                    if (config.rangeEnd != null && day.equals(config.rangeEnd)) {
                        basePaint.setColor(config.selectedTextColor);
                    } else {
                        // 是选择的日期
                        if (config.rangeStart != null && day.equals(config.rangeStart)) {
                            basePaint.setColor(config.selectedTextColor);
                        } else {
                            basePaint.setColor(config.normalTextColor);
                        }
                    }
                }
            }
        } else {
            basePaint.setColor(config.disabledTextColor);
        }

        canvas.drawText(String.valueOf(d), xOffset, yOffset, basePaint);
    }

    @Override
    public void drawDayBackground(Canvas canvas, CalendarDate day, int x, int y) {
        int left;
        int top;
        int right;
        int bottom;

        // Cell bounds in pixels for column x and row y; every shape is centred vertically in the
        // cell and sized by markRadius.
        left = x * cellWidth;
        top = y * cellHeight;
        right = left + cellWidth;
        bottom = top + cellHeight;

        // Draw start date background
        if (config.rangeStart != null && day.equals(config.rangeStart)) {
            rangePaint.setColor(config.selectedBgColor);
            rangePaint.setStyle(config.selectedBgStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

            canvas.drawCircle((left + right) / 2, (top + bottom) / 2, markRadius, rangePaint);
            // 只有endDate改成非选择状态才不再渲染背景色
            if (config.rangeEnd != null && !config.rangeStart.equals(config.rangeEnd)) {
                // When the range spans several days, a band from the centre to the right edge
                // joins the start circle to the next cell; the end does the same toward the left,
                // so circles and bands read as one strip.
                canvas.drawRect((left + right) / 2, (top + bottom) / 2 - markRadius, right, (top + bottom) / 2 + markRadius, rangePaint);
            }
        }

        // Draw end date background
        if (config.rangeEnd != null && day.equals(config.rangeEnd)) {
            rangePaint.setColor(config.selectedBgColor);
            rangePaint.setStyle(config.selectedBgStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

            canvas.drawCircle((left + right) / 2, (top + bottom) / 2, markRadius, rangePaint);
            if (!config.rangeStart.equals(config.rangeEnd)) {
                canvas.drawRect(left, (top + bottom) / 2 - markRadius, (left + right) / 2, (top + bottom) / 2 + markRadius, rangePaint);
            }
        }

        // Disabled days, skip further rendering
        if (config.decorations.containsKey(day.toString())) {
            // Days with decoration key 0 return before the between-days band, leaving a gap in the
            // strip; any end circle for them has already been drawn above.
            Map<Integer, DayDecoration> map = config.decorations.get(day.toString());

            if (map != null && map.containsKey(0)) {
                return;
            }
        }

        // Render the selected range if applicable
        if (config.rangeStart != null && config.rangeEnd != null) {
            if (config.rangeStart.equals(config.rangeEnd)) {
                return; // No need to render background for a single-day range
            }

            rangePaint.setColor(config.selectedBgColor);
            rangePaint.setStyle(config.selectedBgStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

            // Strict comparisons leave the ends to the half bands above; e.g. for start 3 and end
            // 6, days 4 and 5 get full-width bands.
            if (day.compareTo(config.rangeStart) > 0 && day.compareTo(config.rangeEnd) < 0) {
                canvas.drawRect(left, (top + bottom) / 2 - markRadius, right, (top + bottom) / 2 + markRadius, rangePaint);
            }
        }
    }

    /**
     * Called from both constructors after the base class has built its paints.
     */
    public final void initPaint() {
        rangePaint = new Paint();
        rangePaint.setAntiAlias(true);
        rangePaint.setStyle(Paint.Style.FILL);
    }
}
