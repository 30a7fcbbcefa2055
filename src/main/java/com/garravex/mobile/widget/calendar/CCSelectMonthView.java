/*
 * Month view for picking any number of days, kept in config.selectedDates and keyed by each date's
 * string form. A tap that handleDayClick accepts toggles the day in that map, notifies the
 * selection listener and redraws. Selected days get the selected text colour and a rounded box or
 * circle behind them.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.ToastUtil;

public class CCSelectMonthView extends CCMonthView {

    /**
     * Used only for the selected background; its colour and style are set from config before each
     * draw.
     */
    public Paint selectPaint;

    public CCSelectMonthView(Context context) {
        super(context);
        initPaint();
    }

    public CCSelectMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDayClick(CalendarDate day) {
        ToastUtil.show("day:" + day.getDay());

        // Rejected clicks change nothing, since handleDayClick has already reported them.
        if (handleDayClick(day)) {
            return;
        }

        // The same toString key is used for lookup, removal and insertion, so dates with equal
        // string forms share one entry.
        if (config.selectedDates.containsKey(day.toString())) {
            config.selectedDates.remove(day.toString());

            if (config.calendarSelectedListener != null) {
                config.calendarSelectedListener.onCalendarUnSelected(day);
            }
        } else {
            config.selectedDates.put(day.toString(), day);

            // Select only needs one callback
            if (config.calendarSelectedListener != null) {
                config.calendarSelectedListener.onCalendarSelected(day);
            }
        }

        invalidate();
    }

    @Override
    public void drawDayNumber(Canvas canvas, CalendarDate day, int x, int y) {
        int d = day.getDay();

        int xOffset = (int) (x * cellWidth + (cellWidth - basePaint.measureText(String.valueOf(d))) / 2f);
        int yOffset = (int) (y * cellHeight + cellHeight / 2 - (basePaint.ascent() + basePaint.descent()) / 2);
        // 已选择的日期高亮，其余按是否可选着色
        if (config.selectedDates.containsKey(day.toString())) {
            basePaint.setColor(config.selectedTextColor);
            canvas.drawText(String.valueOf(d), xOffset, yOffset, basePaint);
        } else {
            // Unselected days show as selectable only if they are today or later and within
            // minDate and maxDate; a selected day keeps the selected colour even when it is past.
            if (day.compareTo(config.getToday()) >= 0 && isWithinRange(day)) {
                basePaint.setColor(config.normalTextColor);
            } else {
                basePaint.setColor(config.disabledTextColor);
            }
            canvas.drawText(String.valueOf(d), xOffset, yOffset, basePaint);
        }
    }

    @Override
    public void drawDayBackground(Canvas canvas, CalendarDate day, int x, int y) {
        int left;
        int top;
        int right;
        int bottom;

        if (config.selectedDates.containsKey(day.toString())) {
            left = x * cellWidth;
            top = y * cellHeight;
            right = left + cellWidth;
            bottom = top + cellHeight;

            selectPaint.setColor(config.selectedBgColor);
            selectPaint.setStyle(config.selectedBgStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

            // Shape 1 draws a rounded box, and the float drawRoundRect overload needs API 21, so
            // older devices get a plain rectangle covering the cell; any other shape draws a
            // circle of markRadius.
            if (config.selectedShape == 1) {
                if (Build.VERSION.SDK_INT < 21) {
                    canvas.drawRect(left, top, left + cellWidth, top + cellHeight, selectPaint);
                } else {
                    // Trims the top and bottom by half the height-width gap; e.g. cellWidth 100
                    // and cellHeight 140 give 20, so the box is 100 by 100.
                    int differenceInSides = Math.abs((cellHeight - cellWidth) / 2); // 上部或底部到上下切的距离

                    canvas.drawRoundRect(left, top + differenceInSides, left + cellWidth, top + cellHeight - differenceInSides, 20, 20, selectPaint);
                }
            } else {
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, markRadius, selectPaint);
            }
        }
    }

    public final void initPaint() {
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        // Starts as STROKE, but drawDayBackground sets the style from config before every draw.
        selectPaint.setStyle(Paint.Style.STROKE);
    }
}
