/*
 * Holds one calendar day as mutable year, month and day fields plus a today flag. equals, hashCode
 * and compareTo read only the three numbers, so the flag never changes lookup or ordering.
 * toString gives the string key used by the calendar's maps.
 */
package mobile.cclx.com.cclx_calendar;

import java.io.Serializable;
import java.util.Locale;

/**
 * A day of the calendar; month runs 1..12. Two dates are equal when year, month and day are.
 */
public class CalendarDate implements Serializable, Comparable<CalendarDate> {

    private int year;
    private int month;
    private int day;
    /**
     * Set for today's date by CalendarConfig, and for the matching cell by
     * CalendarUtils.getMonthDays.
     */
    private boolean currentDay;

    public CalendarDate() {
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Whether this date is today. */
    public boolean isToday() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isSameMonth(int year, int month) {
        return this.year == year && this.month == month;
    }

    @Override
    public int compareTo(CalendarDate other) {
        // Compares field by field, so 2024-03-31 sorts before 2024-04-01 because months 3 and 4
        // differ before the days are read.
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Months stay below 13 and days below 32, so valid dates never collide: 2024-03-05 gives
        // (2024*13+3)*32+5 = 842085.
        return (year * 13 + month) * 32 + day;
    }

    /** yyyy-MM-dd, the key of a day in the calendar's maps. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
