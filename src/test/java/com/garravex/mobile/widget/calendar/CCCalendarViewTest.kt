package com.garravex.mobile.widget.calendar

import android.content.Context
import org.robolectric.RuntimeEnvironment
import mobile.cclx.com.cclx_calendar.CalendarDate
import mobile.cclx.com.cclx_calendar.CalendarUtils
import mobile.cclx.com.cclx_calendar.DayDecoration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CCCalendarViewTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** The day that lies days after today. */
    private fun day(days: Int): CalendarDate {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, days)
        return CalendarDate(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
    }

    private fun calendar(): CCCalendarView {
        val view = CCCalendarView(context, null)
        // As the time picker sets it up: the selectable window runs from today to 30 days on.
        view.applyStyle(day(0), day(30))
        return view
    }

    @Test
    fun pickingOneDayTellsTheListener() {
        val view = calendar()
        val picked = mutableListOf<CalendarDate>()
        view.setCalendarSelectedListener(object : CCCalendarView.OnCalendarSelectedListener {
            override fun onCalendarSelected(date: CalendarDate) { picked.add(date) }
            override fun onCalendarUnSelected(date: CalendarDate) {}
        })
        val month = CCSimpleMonthView(context)
        month.setCalendar(view.config, day(3).year, day(3).month)
        month.onDayClick(day(3))
        assertEquals(listOf(day(3)), picked)
        assertEquals(day(3), view.config.selectedDate)
        // Months shown: those from the window's start to its end, both included.
        val months = (day(30).year - day(0).year) * 12 + day(30).month - day(0).month + 1
        assertEquals(months, view.horizontalView.pageCount)
    }

    @Test
    fun rangePickingRules() {
        val view = calendar()
        view.setSelectMode(2)
        val events = mutableListOf<String>()
        view.setCalendarRangeSelectedListener(object : CCCalendarView.OnCalendarRangeSelectedListener {
            override fun onRangeStart(date: CalendarDate) { events.add("start $date") }
            override fun onRangeChanged(date: CalendarDate, isFinished: Boolean) { events.add("out $date $isFinished") }
            override fun onRangeEnd(date: CalendarDate) { events.add("end $date") }
        })
        val month = CCRangeSelectMonthView(context)
        month.setCalendar(view.config, day(0).year, day(0).month)

        month.onDayClick(day(5))
        month.onDayClick(day(7))
        assertEquals(listOf(day(5), day(6), day(7)), view.selectedRangeCalendars)
        // A day before the start starts over; a tap after a complete range too.
        month.onDayClick(day(2))
        assertEquals(day(2), view.config.rangeStart)
        assertNull(view.config.rangeEnd)
        month.onDayClick(day(2))
        assertEquals(listOf(day(2)), view.selectedRangeCalendars)
        month.onDayClick(day(9))
        assertEquals(day(9), view.config.rangeStart)
        assertNull(view.config.rangeEnd)
        // Beyond the window: refused and reported, the range stays.
        month.onDayClick(day(31))
        assertEquals(day(9), view.config.rangeStart)
        assertEquals(
            listOf("start ${day(5)}", "end ${day(7)}", "start ${day(2)}", "end ${day(2)}",
                "start ${day(9)}", "out ${day(31)} false"),
            events
        )
    }

    @Test
    fun pastAndUnselectableDaysAreRefused() {
        val view = calendar()
        val clicks = mutableListOf<Int>()
        view.setCalendarClickInterceptListener(object : CCCalendarView.OnCalendarClickInterceptListener {
            override fun onCalendarClick(date: CalendarDate, unit: Int) { clicks.add(unit) }
        })
        view.selectCalendar(day(4), DayDecoration(0, -4079167))
        val month = CCSelectMonthView(context)
        month.setCalendar(view.config, day(0).year, day(0).month)
        month.onDayClick(day(-1))
        month.onDayClick(day(4))
        month.onDayClick(day(0))
        assertEquals(listOf(1, 2), clicks)
        // Several-days mode: today is picked, a second tap drops it again.
        view.setSelectMode(1)
        assertEquals(setOf(day(0).toString()), view.allSelectedCalendar!!.keys)
        month.onDayClick(day(0))
        assertTrue(view.allSelectedCalendar!!.isEmpty())
        // Clearing drops the marks, so the day can be picked again.
        view.clearSelection()
        month.onDayClick(day(4))
        assertEquals(listOf(1, 2), clicks)
    }

    @Test
    fun monthGrid() {
        // February 2026 starts on a Sunday and fills four weeks; March 2026 starts on a Sunday
        // too and needs five.
        assertEquals(0, CalendarUtils.getFirstDayOffset(2026, 2))
        assertEquals(4, CalendarUtils.getMonthRowCount(2026, 2, 1))
        assertEquals(5, CalendarUtils.getMonthRowCount(2026, 3, 1))
        // December 2026 starts on a Tuesday: the grid opens with 29 and 30 November and ends
        // with the first days of January 2027.
        val days = CalendarUtils.getMonthDays(2026, 12, CalendarDate(2026, 12, 25))
        assertEquals(42, days.size)
        assertEquals(CalendarDate(2026, 11, 29), days[0])
        assertEquals(CalendarDate(2026, 12, 1), days[2])
        assertEquals(CalendarDate(2027, 1, 9), days[41])
        assertTrue(days[26].isToday)
        assertEquals(2, CalendarUtils.getNextMonthDays(2026, 12, 31))
    }
}
