/*
 * Month view for picking a single day, stored in config.selectedDate. A tap that handleDayClick
 * accepts replaces the selection, redraws, then notifies the selection listener. Drawing gives the
 * selected day the selected text colour and a background shape, and colours every other day by
 * whether it is selectable.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.ToastUtil;

public class CCSimpleMonthView extends CCMonthView {

    /**
     * Colour and style are set from config before each use.
     */
    public Paint fillPaint;

    public CCSimpleMonthView(Context context) {
        super(context);
        initPaint();
    }

    public CCSimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    public void onDayClick(CalendarDate day) {
        ToastUtil.show("day:" + day.getDay());

        if (handleDayClick(day)) {
            return;
        }

        // Replacing the selection also changes drawEventLabel's colour choice, since it compares
        // each date against config.selectedDate.
        config.selectedDate = day;
        invalidate();

        if (config.calendarSelectedListener != null) {
            config.calendarSelectedListener.onCalendarSelected(day);
        }
    }

    @Override
    public void drawDayNumber(Canvas canvas, CalendarDate day, int x, int y) {
        int d = day.getDay();

        int xOffset = (int) (x * cellWidth + (cellWidth - basePaint.measureText(String.valueOf(d))) / 2f);
        int yOffset = (int) (y * cellHeight + cellHeight / 2 - (basePaint.ascent() + basePaint.descent()) / 2);
        //是选择的日期
        if (config.selectedDate != null && day.equals(config.selectedDate)) {
            basePaint.setColor(config.selectedTextColor);
            canvas.drawText(String.valueOf(d), xOffset, yOffset, basePaint);
        } else {
            // Selectable means today or later and within minDate and maxDate; a selected day keeps
            // the selected colour even if it is past.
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

        // 是选择的日期
        if (config.selectedDate != null && day.equals(config.selectedDate)) {
            left = x * cellWidth;
            top = y * cellHeight;
            right = left + cellWidth;
            bottom = top + cellHeight;

            fillPaint.setColor(config.selectedBgColor);
            fillPaint.setStyle(config.selectedBgStyle == 1 ? Paint.Style.STROKE : Paint.Style.FILL);

            // Rectangle
            if (config.selectedShape == 1) {
                // The float drawRoundRect overload needs API 21, so older devices get a plain
                // rectangle covering the cell.
                if (Build.VERSION.SDK_INT < 21) {
                    canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fillPaint);
                } else {
                    // Half the gap between height and width is trimmed from top and bottom; e.g.
                    // cellWidth 90 and cellHeight 130 give 20, so the box is 90 by 90.
                    int differenceInSides = Math.abs((cellHeight - cellWidth) / 2); // 上部或底部到上下切的距离

                    canvas.drawRoundRect(left, top + differenceInSides, left + cellWidth, top + cellHeight - differenceInSides, 20, 20, fillPaint);
                }
            } else {
                // Circle
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, markRadius, fillPaint);
            }
        }
    }

    /**
     * Called from both constructors; style and colour are left to drawDayBackground.
     */
    public final void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }
}
