package mobile.cclx.com.cclx_calendar;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month arithmetic of the calendar. Weeks start on Sunday; months run 1..12.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days of the previous month shown before the 1st in its week (0 when the 1st is a Sunday). */
    public static int getFirstDayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Days of the next month that fill the last week of the month. */
    public static int getNextMonthDays(int year, int month, int daysInMonth) {
        return (7 - (getFirstDayOffset(year, month) + daysInMonth) % 7) % 7;
    }

    /** Height in pixels of the month's weeks at cellHeight each. */
    public static int getMonthRowCount(int year, int month, int cellHeight) {
        int cells = getFirstDayOffset(year, month) + getDaysInMonth(year, month);
        return (cells + 6) / 7 * cellHeight;
    }

    /**
     * Six weeks from the Sunday before the month's 1st: the trailing days of the previous month,
     * the month itself and the leading days of the next one. The day equal to today is marked.
     */
    public static List<CalendarDate> getMonthDays(int year, int month, CalendarDate today) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -getFirstDayOffset(year, month));
        List<CalendarDate> days = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            CalendarDate date = new CalendarDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            date.setCurrentDay(date.equals(today));
            days.add(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
