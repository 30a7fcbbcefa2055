package mobile.cclx.com.cclx_calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.garravex.mobile.widget.calendar.CCCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State and style of a CCCalendarView, shared by its pager or list and every month view: the
 * months shown and selectable (minDate..maxDate, a year from today until applyStyle sets them),
 * the selection of each calendar type (0 one day, 1 several days, 2 a range), the marks of the
 * days and the listeners.
 */
public class CalendarConfig {

    /** The view's styled attributes; CCCalendarView recycles them once its parts have read them. */
    public TypedArray typedArray;

    public CalendarDate minDate;
    public CalendarDate maxDate;

    public CalendarDate selectedDate;
    public Map<String, CalendarDate> selectedDates = new HashMap<>();
    public CalendarDate rangeStart;
    public CalendarDate rangeEnd;
    /** Marks of each day (key CalendarDate.toString()), by decoration type. */
    public Map<String, Map<Integer, DayDecoration>> decorations = new HashMap<>();

    public int cellHeight;
    public int rowHeight;
    public int dayTextSize = 14;
    public float eventLabelOffset = 10;
    public float eventTextOffset = 10;
    public float markRadiusRatio = 0.8f;
    public int normalTextColor = 0xFF333333;
    public int selectedTextColor = Color.WHITE;
    public int disabledTextColor = 0xFFCCCCCC;
    public int selectedBgColor = 0xFFFF6633;
    public int selectedBgStyle = 0;
    public int selectedShape = 0;
    public boolean onlyCurrentMonth = true;
    public boolean pastSelectable = false;
    public boolean autoHeight = true;
    public boolean showTitle = true;
    public boolean titleCenter = true;
    public float titlePadding = 8;
    public int titleTextColor = 0xFF333333;
    public float titleTextSize = 15;

    public CCCalendarView.OnMonthChangeListener monthChangeListener;
    public CCCalendarView.OnCalendarSelectedListener calendarSelectedListener;
    public CCCalendarView.OnCalendarRangeSelectedListener rangeSelectListener;
    public CCCalendarView.OnCalendarClickInterceptListener calendarClickListener;
    public CCCalendarView.OnCalendarUpdateListener calendarUpdateListener;

    private int mode = 0;
    private int calendarType = 0;
    private final CalendarDate today;

    public CalendarConfig(Context context, AttributeSet attrs) {
        ToastUtil.init(context);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CCCalendarView);
        cellHeight = CalendarUtils.dp2px(context, 48);
        rowHeight = cellHeight;
        Calendar calendar = Calendar.getInstance();
        today = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        minDate = new CalendarDate(today.getYear(), today.getMonth(), today.getDay());
        maxDate = new CalendarDate(today.getYear() + 1, today.getMonth(), today.getDay());
    }

    public CalendarDate getToday() {
        return today;
    }

    /** 0 pages the months horizontally, 1 lists them vertically. */
    public int getMode() {
        return mode;
    }

    /** 0 selects one day, 1 several days, 2 a range. */
    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int calendarType) {
        this.calendarType = calendarType;
    }

    public int getMinYear() {
        return minDate.getYear();
    }

    public int getMinMonth() {
        return minDate.getMonth();
    }

    public int getMaxYear() {
        return maxDate.getYear();
    }

    public int getMaxMonth() {
        return maxDate.getMonth();
    }

    public void setStartYear(int year) {
        minDate.setYear(year);
    }

    public void setStartMonth(int month) {
        minDate.setMonth(month);
    }

    public void setStartDay(int day) {
        minDate.setDay(day);
    }

    public void setEndYear(int year) {
        maxDate.setYear(year);
    }

    public void setEndMonth(int month) {
        maxDate.setMonth(month);
    }

    public void setEndDay(int day) {
        maxDate.setDay(day);
    }

    /** Adds a mark to date; a day holds one mark of each type. */
    public void selectCalendar(CalendarDate date, DayDecoration decoration) {
        if (decoration == null) {
            return;
        }
        Map<Integer, DayDecoration> marks = decorations.get(date.toString());
        if (marks == null) {
            marks = new HashMap<>();
            decorations.put(date.toString(), marks);
        }
        marks.put(decoration.getType(), decoration);
    }

    /** Drops the marks and the selected days. */
    public void clearSelectedCalendars() {
        decorations.clear();
        selectedDates.clear();
        selectedDate = null;
    }

    /** Every day from rangeStart to rangeEnd, both included; just the start while no end is set. */
    public List<CalendarDate> getSelectedRangeList() {
        List<CalendarDate> list = new ArrayList<>();
        if (rangeStart == null) {
            return list;
        }
        if (rangeEnd == null) {
            list.add(rangeStart);
            return list;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(rangeStart.getYear(), rangeStart.getMonth() - 1, rangeStart.getDay());
        CalendarDate date = rangeStart;
        while (date.compareTo(rangeEnd) <= 0) {
            list.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            date = new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        return list;
    }

    public void setOnCalendarUpdateListener(CCCalendarView.OnCalendarUpdateListener listener) {
        calendarUpdateListener = listener;
    }
}
