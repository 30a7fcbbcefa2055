/*
 * Lists every month from the configured minimum to the maximum as rows of a vertical RecyclerView.
 * setup must run first: it installs a vertical LinearLayoutManager, computes monthCount and sets
 * the adapter. Each bind maps the row position to a year and month, reuses the month view a
 * recycled row already holds or adds one, and styles the title from the config. setDate and
 * setDateByYearMonthDay scroll to the date's row, and their smooth flag also decides whether the
 * selection is stored and the listener fired.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobile.cclx.com.cclx_calendar.CalendarConfig;
import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.CalendarUtils;

import mobile.cclx.com.cclx_calendar.R;

/**
 * <p>
 * 垂直滚动的日历
 * <p>
 */
public class VerticalCalendarView extends RecyclerView {

    public CalendarConfig calendarConfig;
    public int monthCount;

    public VerticalCalendarView(@NonNull Context context) {
        super(context);
    }

    public void setup(CalendarConfig calendarConfig) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size.
        setHasFixedSize(true);
        this.calendarConfig = calendarConfig;
        // Same inclusive count as the horizontal pager: min 2020/3 to max 2021/2 gives 12 rows.
        monthCount = (calendarConfig.getMaxYear() - calendarConfig.getMinYear()) * 12 - calendarConfig.getMinMonth() + 1 + calendarConfig.getMaxMonth();
        MonthAdapter adapter = new MonthAdapter(getContext());
        setAdapter(adapter);
    }

    /**
     * Here the smooth flag governs selection. Only when it is true is the date stored as
     * selectedDate and, with callSelectedListener, passed to the listener. Scrolling is smooth
     * either way.
     */
    public void setDateByYearMonthDay(int year, int month, int day, boolean smooth, boolean callSelectedListener) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setCurrentDay(date.equals(calendarConfig.getToday()));
        if (smooth) {
            calendarConfig.selectedDate = date;
        }
        // Row index as in the pager: min 2020/3 and the date 2021/1 give row 10. The listener
        // below is called right after the scroll is requested, not when it ends.
        smoothScrollToPosition((date.getYear() - calendarConfig.getMinYear()) * 12 + date.getMonth() - calendarConfig.getMinMonth());

        if (calendarConfig.calendarSelectedListener != null && callSelectedListener && smooth)
            calendarConfig.calendarSelectedListener.onCalendarSelected(date);
    }

    /**
     * Same steps as setDateByYearMonthDay, but for an existing date, whose currentDay flag is
     * overwritten.
     */
    public void setDate(CalendarDate date, boolean smooth, boolean callSelectedListener) {
        date.setCurrentDay(date.equals(calendarConfig.getToday()));
        if (smooth) {
            calendarConfig.selectedDate = date;
        }
        smoothScrollToPosition((date.getYear() - calendarConfig.getMinYear()) * 12 + date.getMonth() - calendarConfig.getMinMonth());
        if (calendarConfig.calendarSelectedListener != null && callSelectedListener && smooth)
            calendarConfig.calendarSelectedListener.onCalendarSelected(date);
    }


    public class MonthAdapter extends Adapter<MonthViewHolder> {

        public Context context;

        public MonthAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.month_view_item, viewGroup, false);
            return new MonthViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return monthCount;
        }

        @Override
        public void onBindViewHolder(@NonNull MonthViewHolder viewHolder, int position) {
            // Same mapping as the pager: minMonth 3 and position 10 give year minYear + 1 and
            // month 1.
            int year = (calendarConfig.getMinMonth() + position - 1) / 12 + calendarConfig.getMinYear();
            int month = (position + calendarConfig.getMinMonth() - 1) % 12 + 1;
            CCMonthView cv;
            // the item layout holds the title first and the month view second
            if (((ViewGroup) viewHolder.itemView).getChildCount() > 1) {
                cv = (CCMonthView) ((ViewGroup) viewHolder.itemView).getChildAt(1);
            } else {
                // A month view is created only on a row's first bind; its class follows
                // calendarType as in the pager.
                if (calendarConfig.getCalendarType() == 0) {
                    cv = new CCSimpleMonthView(context);
                } else if (calendarConfig.getCalendarType() == 1) {
                    cv = new CCSelectMonthView(context);
                } else if (calendarConfig.getCalendarType() == 2) {
                    cv = new CCRangeSelectMonthView(context);
                } else {
                    cv = new CCSimpleMonthView(context);
                }
                // Height here is one cellHeight, or wrap content when cellHeight is 0.
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calendarConfig.cellHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : calendarConfig.cellHeight);
                ((ViewGroup) viewHolder.itemView).addView(cv, lp0);

            }


            // Runs on every bind, because a recycled row's month view may still show another
            // month.
            cv.setCalendar(calendarConfig, year, month);

            if (calendarConfig.showTitle) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(year + "年" + month + "月");
                viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, calendarConfig.titleTextSize);
                viewHolder.titleView.setTextColor(calendarConfig.titleTextColor);
                // titlePadding is in dp and is applied to all four sides.
                int p = CalendarUtils.dpToPx(getContext(), calendarConfig.titlePadding);
                viewHolder.titleView.setPadding(p, p, p, p);
                if (calendarConfig.titleCenter) {
                    viewHolder.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    viewHolder.titleView.setGravity(Gravity.LEFT);
                }
            } else {
                // Needed because a recycled row may have had its title shown by an earlier bind.
                viewHolder.titleView.setVisibility(GONE);
            }

        }
    }

    /**
     * Finds the title view once in the inflated item layout, so binds don't look it up again.
     */
    public static class MonthViewHolder extends ViewHolder {

        public TextView titleView;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.month_text);
        }
    }
}
