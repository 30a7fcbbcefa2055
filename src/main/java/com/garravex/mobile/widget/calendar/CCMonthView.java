/*
 * Abstract Android view that lays out one month as a grid of seven columns, draws each day with
 * optional decorations, and turns single taps into day clicks. setCalendar must run before the
 * view is measured or drawn, because it stores the config and computes rowCount and the days list
 * that onMeasure, onDraw and handleTap read. Each onDraw recomputes cell sizes from the current
 * width and height. drawDays then calls the subclass's drawDayBackground and drawDayNumber,
 * followed by drawEvents, for each day. Taps pass through the gesture detector to handleTap, which
 * maps the point to a day and calls the subclass's onDayClick; subclasses use handleDayClick to
 * reject past, out-of-range or disabled days.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import mobile.cclx.com.cclx_calendar.CalendarConfig;
import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.CalendarUtils;
import mobile.cclx.com.cclx_calendar.DayDecoration;
import mobile.cclx.com.cclx_calendar.ToastUtil;

import java.util.List;
import java.util.Map;

public abstract class CCMonthView extends View {
    // Calendar
    public List<CalendarDate> days;
    public int year, month;
    /**
     * Scaled density truncated to an int by initPaints; onMeasure multiplies it by 300 to get the
     * width under an AT_MOST spec.
     */
    public int density = 0;

    public CalendarConfig config;
    /**
     * Number of grid rows: 6 unless config.onlyCurrentMonth is set, in which case setCalendar
     * computes it. onMeasure multiplies by it and computeCellSize divides by it.
     */
    public int rowCount = 5;

    public Paint basePaint; // 日期
    public Paint dayTextPaint; // 文本 Event Label
    public Paint eventTextPaint;
    public Paint markPaint; // Event Indicator

    public int daysInMonth;
    /**
     * Offset of the month's first day from the grid's first column, from
     * CalendarUtils.getFirstDayOffset; drawDays adds it to the day number to place cells when
     * onlyCurrentMonth is set.
     */
    public int firstDayOfWeek;
    public int nextMonthDays;
    /**
     * Radius in pixels for circles and range bands, set by computeCellSize so that it is at most
     * half the cell height.
     */
    public int markRadius;
    public GestureDetector gestureDetector;

    // View相关
    public int cellWidth;
    public int cellHeight;
    public int measuredHeight;

    public CCMonthView(Context context) {
        super(context);
        initPaints(context);
    }

    public CCMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Converts a tap point in view pixels to an index into days, filled seven per row, and
     * forwards that day to onDayClick. It does nothing if the point is below the bottom edge, the
     * cells have not been sized yet, or the list is empty.
     */
    public void handleTap(int x, int y) {
        if (y > getHeight()) {
            return;
        }

        if (cellHeight == 0 || cellWidth == 0) {
            return;
        }

        if (days == null || days.size() == 0) {
            return;
        }

        int row = y / cellHeight;
        // Clamped to 6 so that a tap in the leftover pixels right of the seventh column still hits
        // the last column; e.g. width 703 gives cellWidth 100, and x 702 gives 7, clamped to 6.
        int col = Math.min(x / cellWidth, 6);
        int targetIndex = row * 7 + col;

        // Ignores a tap on a cell that the list does not fill.
        if (targetIndex >= days.size()) return;

        int chosenDay = days.get(targetIndex).getDay();


        // In the first row a day number above 20 cannot belong to the shown month, whose first
        // week holds only days 1 to 7, so such taps are ignored.
        if (row == 0) {
            if (chosenDay > 20) {
                return;
            }
        } else {
            // 对于非第0排，如果选中的日期小于15，且所选位置处于后两排中，则不是点击了本月日期
            if (chosenDay < 15 && row > 3) {
                return;
            }
        }

        onDayClick(days.get(targetIndex));
    }

    /**
     * Looks up the day's decoration map by the date's string key and draws each entry by type: 1
     * as a label, 0 as an indicator and 2 as event text, while other types are skipped. x and y
     * are the cell's column and row, not pixels.
     */
    public final void drawEvents(CalendarDate date, Canvas canvas, int x, int y) {
        if (config != null && config.decorations != null) {
            if (config.decorations.containsKey(date.toString())) {
                Map<Integer, DayDecoration> map = config.decorations.get(date.toString());

                if (map != null) {
                    for (Map.Entry<Integer, DayDecoration> entry : map.entrySet()) {
                        DayDecoration entity = entry.getValue();
                        if (entity.getType() == 1) {
                            drawEventLabel(date, entity, canvas, x, y);
                        } else if (entity.getType() == 0) {
                            drawEventIndicator(date, entity, canvas, x, y);
                        } else if (entity.getType() == 2) {
                            drawEventText(date, entity, canvas, x, y);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param canvas 画布
     */
    public final void drawDays(Canvas canvas) {
        // Draws nothing until setCalendar has filled days; config must also be set, since it is
        // read for every day.
        if (days == null) return;
        int i = 0;

        for (CalendarDate day : days) {
            int row, col;

            int d = day.getDay();

            // With onlyCurrentMonth, days outside the month are skipped and each kept day is
            // placed by its number at index d + firstDayOfWeek - 1. With an offset of 3, the 1st
            // goes to row 0 column 3 and the 5th to row 1 column 0. Otherwise cells are filled in
            // list order.
            if (config.onlyCurrentMonth) {
                if (!day.isSameMonth(year, month))
                    continue;
                row = (d + firstDayOfWeek - 1) / 7;
                col = (d + firstDayOfWeek - 1) % 7;
            } else {
                row = i / 7;
                col = i % 7;
            }

            drawDayBackground(canvas, day, col, row);
            drawDayNumber(canvas, day, col, row);
            // 渲染事件点
            drawEvents(day, canvas, col, row);
            // Counts drawn days, but it is read only in the list-order branch, where no day is
            // skipped.
            i++;
        }
    }

    /**
     * 渲染事件的标记
     */
    public final void drawEventLabel(CalendarDate date, DayDecoration entity, Canvas canvas, int x, int y) {
        // Picks the paint colour. An unset colour (0) defaults to black and an unset selected
        // colour to the normal colour, and the selected colour is used when this date equals
        // config.selectedDate. The defaults are written back into the decoration, so later draws
        // find them already set.
        if (entity.getColor() == 0) {
            entity.setColor(Color.BLACK);
            if (entity.getSelectedColor() == 0) {
                entity.setSelectedColor(entity.getColor());
            }

            if (date.equals(config.selectedDate)) {
                dayTextPaint.setColor(entity.getSelectedColor());
            } else {
                dayTextPaint.setColor(entity.getColor());
            }
        } else if (entity.getSelectedColor() == 0) {
            entity.setSelectedColor(entity.getColor());
            dayTextPaint.setColor(entity.getColor());
        } else {
            if (date.equals(config.selectedDate)) {
                dayTextPaint.setColor(entity.getSelectedColor());
            } else {
                dayTextPaint.setColor(entity.getColor());
            }
        }

        // A text size of 0 means unset and is replaced by 8 dp, which is also stored in the
        // decoration.
        if (entity.getTextSize() == 0) {
            entity.setTextSize(8);
        }
        dayTextPaint.setTextSize(CalendarUtils.dp2px(getContext(), entity.getTextSize()));

        int xOffset = (int) (x * cellWidth + (cellWidth - dayTextPaint.measureText(entity.getText())) / 2f);
        // The baseline is the cell centre minus half of ascent plus descent, which centres the
        // glyphs vertically before eventLabelOffset pushes them down; e.g. ascent -30 and descent
        // 8 give yOffset -11, a baseline 11 px below centre.
        int yOffset = (int) ((dayTextPaint.ascent() + dayTextPaint.descent()) / 2);
        int realY = y * cellHeight + cellHeight / 2 - yOffset
                + CalendarUtils.dp2px(getContext(), config.eventLabelOffset);

        // Style 1 draws the text, or "Event" when it is empty; any other style draws a 6 px dot in
        // the column centre at the same height.
        if (entity.getStyle() == 1) {
            String content = entity.getText();

            canvas.drawText(TextUtils.isEmpty(content) ? "Event" : content,
                    xOffset,
                    realY,
                    dayTextPaint);
        } else {
            dayTextPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle( (float)(0.5 * cellWidth +x * cellWidth), realY, 6, dayTextPaint);
        }

    }

    /**
     * 渲染事件的标记
     */
    public final void drawEventText(CalendarDate date, DayDecoration entity, Canvas canvas, int x, int y) {
        // Colour and size defaults are resolved as in drawEventLabel, but applied to
        // eventTextPaint.
        if (entity.getColor() == 0) {
            entity.setColor(Color.BLACK);
            if (entity.getSelectedColor() == 0) {
                entity.setSelectedColor(entity.getColor());
            }

            if (date.equals(config.selectedDate)) {
                eventTextPaint.setColor(entity.getSelectedColor());
            } else {
                eventTextPaint.setColor(entity.getColor());
            }
        } else if (entity.getSelectedColor() == 0) {
            entity.setSelectedColor(entity.getColor());
            eventTextPaint.setColor(entity.getColor());
        } else {
            if (date.equals(config.selectedDate)) {
                eventTextPaint.setColor(entity.getSelectedColor());
            } else {
                eventTextPaint.setColor(entity.getColor());
            }
        }

        if (entity.getTextSize() == 0) {
            entity.setTextSize(8);
        }

        eventTextPaint.setTextSize(CalendarUtils.dp2px(getContext(), entity.getTextSize()));

        int xOffset = (int) (x * cellWidth + (cellWidth - eventTextPaint.measureText(entity.getText())) / 2f);
        int yOffset = (int) ((eventTextPaint.ascent() + eventTextPaint.descent()) / 2);

        String eventText = entity.getText();

        // Centred like the label, but moved up by eventTextOffset dp, so event text sits above the
        // cell centre while labels sit below it.
        canvas.drawText(TextUtils.isEmpty(eventText) ? "Event" : eventText,
                xOffset,
                y * cellHeight + cellHeight / 2 - yOffset
                        - CalendarUtils.dp2px(getContext(), config.eventTextOffset),
                eventTextPaint);
    }

    /**
     * 渲染事件点
     *
     * @param d      对应日期
     * @param canvas 画布
     * @param x      第一个轴上标识
     * @param y      第二个轴上标识
     */
    public final void drawEventIndicator(CalendarDate d, DayDecoration indicator, Canvas canvas, int x, int y) {

        // 圆
        if (indicator.getStyle() == 1) {
            // Style 1 fills a circle of markRadius at the cell centre. Style 2 draws a diagonal
            // line. Any other style redraws the day number itself in the indicator colour, or
            // light grey when that colour is unset.
            int left = x * cellWidth;
            int top = y * cellHeight;
            int right = left + cellWidth;
            int bottom = top + cellHeight;

            markPaint.setColor(indicator.getColor());
            canvas.drawCircle((left + right) / 2, (top + bottom) / 2, markRadius, markPaint);
        }
        // 线条
        else if (indicator.getStyle() == 2) {
            drawEventLine(indicator, canvas, x, y);
        } else {
            // basePaint carries the day text size set in setCalendar, so the redrawn number has
            // the normal number's size.
            markPaint = basePaint;

            // 点
            if (indicator.getColor() == 0) {
                markPaint.setColor(Color.LTGRAY);
            } else {
                markPaint.setColor(indicator.getColor());
            }

            int xOffset01 = (int) (x * cellWidth + (cellWidth - markPaint.measureText(String.valueOf(d.getDay()))) / 2f);
            int yOffset01 = (int) (y * cellHeight + cellHeight / 2 - (markPaint.ascent() + markPaint.descent()) / 2);
            canvas.drawText(String.valueOf(d.getDay()), xOffset01, yOffset01, markPaint);
        }


    }

    /**
     * 渲染事件的斜线
     */
    public final void drawEventLine(DayDecoration entity, Canvas canvas, int x, int y) {
        // 斜线起始点
        int startX = x * cellWidth + cellWidth / 2 + config.dayTextSize + 5;
        int startY = y * cellHeight + cellHeight / 2 - config.dayTextSize - 5;
        // 终点
        int endX = startX - (config.dayTextSize + 5) * 2;
        int endY = startY + (config.dayTextSize + 5) * 2;

        // The line runs from upper right to lower left through the cell centre, each end
        // dayTextSize + 5 px out on both axes, using dayTextSize as raw pixels. E.g. dayTextSize
        // 14 puts the ends 19 px right and above, and 19 px left and below, the centre.
        markPaint.setColor(entity.getColor());
        canvas.drawLine(startX, startY, endX, endY, markPaint);
    }

    public abstract void drawDayBackground(Canvas canvas, CalendarDate day, int x, int y);

    public abstract void drawDayNumber(Canvas canvas, CalendarDate day, int x, int y);

    /**
     * Runs from both constructors before any config exists, so only antialiasing and stroke widths
     * are set here; basePaint's text size waits for setCalendar.
     */
    public final void initPaints(Context context) {
        density = (int) context.getResources().getDisplayMetrics().scaledDensity;

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStrokeWidth(CalendarUtils.dp2px(getContext(), 1.8f));

        dayTextPaint = new Paint();
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setStrokeWidth(CalendarUtils.dp2px(getContext(), 1.8f));

        eventTextPaint = new Paint();
        eventTextPaint.setAntiAlias(true);
        eventTextPaint.setStrokeWidth(CalendarUtils.dp2px(getContext(), 1.8f));

        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setStrokeWidth(CalendarUtils.dp2px(getContext(), 1.8f));

        initGestureDetector();
    }

    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap((int) e.getX(), (int) e.getY());
                return true;
            }

            // GestureDetector returns this value for the down event, and a view that returns false
            // there receives no later events of the gesture, so onSingleTapUp would never fire.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Binds the view to a config and month, precomputes grid metrics and the days list, and
     * requests a redraw. It must precede measuring and drawing, both of which read config.
     */
    public void setCalendar(CalendarConfig config, int year, int month) {
        this.config = config;

        basePaint.setTextSize(CalendarUtils.dp2px(getContext(), config.dayTextSize));
        this.year = year;
        this.month = month;

        daysInMonth = CalendarUtils.getDaysInMonth(this.year, this.month);
        firstDayOfWeek = CalendarUtils.getFirstDayOffset(this.year, this.month);
        nextMonthDays = CalendarUtils.getNextMonthDays(year, month, daysInMonth);
        int preDays = CalendarUtils.getFirstDayOffset(year, month);

        //本月第一天前面的天数（也是上个月的天数）和本月天数总和
        if (this.config.onlyCurrentMonth) {
            // E.g. preDays 3, daysInMonth 31 and nextMonthDays 1 give 35 / 7 = 5 rows.
            rowCount = (preDays + daysInMonth + nextMonthDays) / 7;
        } else {
            rowCount = 6;
        }
        days = CalendarUtils.getMonthDays(year, month, config.getToday());
        invalidate();
    }

    /**
     * Called at the start of every onDraw so that cell sizes follow the current view size; integer
     * division can leave up to 6 px unused at the right edge.
     */
    public final void computeCellSize() {
        cellWidth = getWidth() / 7;

        cellHeight = getHeight() / rowCount;
        // E.g. cellWidth 150 and markRadiusRatio 0.8 give 60; with cellHeight 100 the cap is 50,
        // so one pass of the loop below leaves 40. Each pass truncates, so the loop ends at the
        // latest when the radius reaches 0.
        markRadius = (int) (cellWidth * (config.markRadiusRatio / 2.0f));

        // 如果markRadius>cellHeight/2, 改变markRadius
        while (markRadius > cellHeight / 2) {
            markRadius = (int) (markRadius / 1.5);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        computeCellSize();
        drawDays(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Height ignores the height spec and is always rowCount rows of config.rowHeight. Width
        // takes the spec size except under AT_MOST, where it becomes 300 times the truncated
        // density; e.g. a scaled density of 2.75 gives 600 px.
        measuredHeight = rowCount * config.rowHeight;

        int widthFinal = width;
        if (widthMode == MeasureSpec.AT_MOST) {
            widthFinal = 300 * density;
        }

        setMeasuredDimension(widthFinal, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onDayClick(CalendarDate day);

    /**
     * Returns true when the click is rejected and already reported through a toast and, if set, a
     * listener; false means the caller should go on and select the day. The checks run in the
     * order past, below minDate, above maxDate, disabled, and only the first failure is reported.
     */
    public boolean handleDayClick(CalendarDate day) {
        // Past Day before Today
        if (!isNotBeforeToday(day)) {
            ToastUtil.show("设置了过去的日期不能选择");
            if (config.calendarClickListener != null) {
                // Code 1 tells the click listener the day is in the past; code 2 below marks a
                // disabled day.
                config.calendarClickListener.onCalendarClick(day, 1);
            }
            return true;
        }

        // 小于最小日期
        if (config.minDate != null && day.compareTo(config.minDate) < 0) {
            ToastUtil.show("超出了可选最小范围");
            if (config.rangeSelectListener != null) {
                // true reports the lower bound; the call below passes false for the upper bound.
                config.rangeSelectListener.onRangeChanged(day, true);
            }
            return true;
        }

        // 大于最大日期
        if (config.maxDate != null && day.compareTo(config.maxDate) > 0) {
            ToastUtil.show("超出了可选最大范围");
            if (config.rangeSelectListener != null) {
                config.rangeSelectListener.onRangeChanged(day, false);
            }
            return true;
        }

        if (isDisabledDay(day)) {
            ToastUtil.show("点击了不可选的日期");
            if (config.calendarClickListener != null) {
                config.calendarClickListener.onCalendarClick(day, 2);
            }
            return true;
        }

        return false;
    }

    /**
     * Same min and max checks as handleDayClick, without toasts or callbacks; a null bound leaves
     * that side open.
     */
    public boolean isWithinRange(CalendarDate day) {
        // Check the minimum date range
        if (config.minDate != null && day.compareTo(config.minDate) < 0) {
            return false;
        }

        // Check the maximum date range
        if (config.maxDate != null && day.compareTo(config.maxDate) > 0) {
            return false;
        }

        return true;
    }

    public boolean isDisabledDay(CalendarDate day) {
        // A day counts as unselectable when its decoration map contains key 0. This method shows a
        // toast of its own as well.
        if (config.decorations != null && config.decorations.containsKey(day.toString())) {
            Map<Integer, DayDecoration> map = config.decorations.get(day.toString());

            if (map != null && map.containsKey(0)) {
                ToastUtil.show("This day is unselectable!");
                return true;
            }
        }

        return false;
    }

    /**
     * 今天之前的日期不允许选择，除非配置允许选择过去的日期
     */
    public boolean isNotBeforeToday(CalendarDate day) {
        // With pastSelectable every day passes; otherwise only today and later days pass.
        if (config.pastSelectable) {
            return true;
        }

        if (day.compareTo(config.getToday()) < 0) {
            return false;
        }

        return true;
    }
}
