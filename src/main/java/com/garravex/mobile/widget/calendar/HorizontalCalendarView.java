/*
 * Shows one month per ViewPager page, covering every month from the configured minimum month to
 * the maximum month. setCalendarConfig must be called before use, because it computes the page
 * count and installs both the caching adapter and the page listener. The adapter builds each page
 * once and keeps it by position, so onPageSelected and invalidateCurrentMonth can find the current
 * month view. On selection, updateCurrentMonthView records that view and computeHeights stores its
 * height and its neighbours' heights, which onPageScrolled blends while dragging when autoHeight
 * is set. setDate and setDateByYearMonthDay turn a date back into a page index and may update the
 * selection stored in the shared config.
 */
package com.garravex.mobile.widget.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mobile.cclx.com.cclx_calendar.CalendarConfig;
import mobile.cclx.com.cclx_calendar.CalendarDate;
import mobile.cclx.com.cclx_calendar.CalendarUtils;

import mobile.cclx.com.cclx_calendar.R;

/**
 * <p>
 * 横向日历
 * <p>
 */
public class HorizontalCalendarView extends ViewPager {

    /**
     * Shared with every month view through setCalendar, and holds the listeners and the
     * selectedDate that this pager reads and writes.
     */
    public CalendarConfig calendarConfig;
    public int pageCount;
    public MonthPagerAdapter adapter;
    public CCMonthView currentMonthView;
    /**
     * Heights that the autoHeight drag blends between: computeHeights refreshes all three on each
     * selection, and the first page built seeds currentHeight.
     */
    public int currentHeight;
    public int nextHeight;
    public int prevHeight;


    public HorizontalCalendarView(@NonNull Context context) {
        super(context);
    }

    public void setCalendarConfig(CalendarConfig calendarConfig) {
        this.calendarConfig = calendarConfig;
        // Inclusive month count: min 2020/3 to max 2021/2 gives 12 - 3 + 1 + 2 = 12 pages.
        pageCount = (calendarConfig.getMaxYear() - calendarConfig.getMinYear()) * 12 - calendarConfig.getMinMonth() + 1 + calendarConfig.getMaxMonth();

        adapter = new MonthPagerAdapter(getContext());
        setAdapter(adapter);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (calendarConfig.monthChangeListener != null) {
                    calendarConfig.monthChangeListener.onMonthViewScrollChangedState(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float progress, int pixels) {

                if (calendarConfig.autoHeight) {
                    int h;
                    // A position left of the current item means the drag heads to the previous
                    // month, and progress runs from 0 on the previous page to 1 on the current
                    // one.
                    if (position < getCurrentItem()) {
                        // Example: prevHeight 300, currentHeight 250, progress 0.4 gives 300*0.6 +
                        // 250*0.4 = 280.
                        h = (int) (prevHeight * (1 - progress) + currentHeight * progress);
                    } else {
                        // Example: currentHeight 250, nextHeight 300, progress 0.4 gives 250*0.6 +
                        // 300*0.4 = 270.
                        h = (int) (currentHeight * (1 - progress) + nextHeight * progress);
                    }
                    ViewGroup.LayoutParams ps = getLayoutParams();
                    ps.height = h;
                    // Assigning the params back through setLayoutParams requests a new layout, so
                    // the blended height shows on every scroll callback.
                    setLayoutParams(ps);
                }


                if (calendarConfig.monthChangeListener != null) {
                    calendarConfig.monthChangeListener.onMonthViewScrollOffset(position, progress, pixels);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // This reads getCurrentItem() rather than position. While the adapter has not
                // cached the page yet, it retries every 50 ms.
                ViewGroup currentGroupView = (ViewGroup) adapter.getViews().get(getCurrentItem());
                // Once the page is cached, its month view becomes current and the neighbour
                // heights are recomputed before the listener hears of the month change.
                if (currentGroupView != null) {
                    updateCurrentMonthView(currentGroupView);
                } else {
                    // the page is not instantiated yet, retry shortly
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPageSelected(position);
                        }
                    }, 50);
                }

            }
        });
    }

    /**
     * Builds the date from its parts and shows its month. With resetSelected it also becomes the
     * selection, and only then does callSelectedListener fire the listener, before the page
     * changes. Month is 1-based, as the page index formula expects.
     */
    public void setDateByYearMonthDay(int year, int month, int day, boolean smooth, boolean resetSelected,
                                      boolean callSelectedListener) {
        CalendarDate date = new CalendarDate();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        date.setCurrentDay(date.equals(calendarConfig.getToday()));
        if (resetSelected) {
            calendarConfig.selectedDate = date;
            if (calendarConfig.calendarSelectedListener != null && callSelectedListener)
                calendarConfig.calendarSelectedListener.onCalendarSelected(date);
        }
        // Inverse of the adapter's position mapping: with min 2020/3, the date 2021/1 gives 12 + 1
        // - 3 = page 10.
        setCurrentItem((date.getYear() - calendarConfig.getMinYear()) * 12 + date.getMonth() - calendarConfig.getMinMonth(), smooth);
    }

    /**
     * Same steps as setDateByYearMonthDay, but for an existing date, whose currentDay flag is
     * overwritten.
     */
    public void setDate(CalendarDate date, boolean smooth, boolean resetSelected, boolean callSelectedListener) {
        date.setCurrentDay(date.equals(calendarConfig.getToday()));
        if (resetSelected) {
            calendarConfig.selectedDate = date;
            if (calendarConfig.calendarSelectedListener != null && callSelectedListener)
                calendarConfig.calendarSelectedListener.onCalendarSelected(date);
        }
        setCurrentItem((date.getYear() - calendarConfig.getMinYear()) * 12 + date.getMonth() - calendarConfig.getMinMonth(), smooth);
    }

    /**
     * Takes only the first CCMonthView child of the page. The last listener argument is that
     * child's index inside the page, not the page position.
     */
    public final void updateCurrentMonthView(ViewGroup vg) {
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                if (vg.getChildAt(i) instanceof CCMonthView) {
                    CCMonthView cv = (CCMonthView) vg.getChildAt(i);
                    cv.invalidate();
                    currentMonthView = cv;
                    computeHeights(cv.year, cv.month);
                    if (calendarConfig.monthChangeListener != null) {
                        calendarConfig.monthChangeListener.onMonthChangeListener(currentMonthView.year, currentMonthView.month, i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the cached page for the current item when no month view has been recorded yet.
     * If that page is not cached either, nothing happens, because updateCurrentMonthView ignores
     * null.
     */
    public void invalidateCurrentMonth() {
        if (currentMonthView != null) {
            currentMonthView.invalidate();
        } else {
            updateCurrentMonthView((ViewGroup) adapter.getViews().get(getCurrentItem()));
        }
    }

    /**
     * Stores the getMonthRowCount value for this month and its two neighbours, wrapping across
     * year ends: 2021/1 uses 2020/12 and 2021/2, and December uses January of the next year.
     */
    public final void computeHeights(int year, int month) {
        currentHeight = CalendarUtils.getMonthRowCount(year, month, calendarConfig.cellHeight);
        if (month == 1) {
            prevHeight = CalendarUtils.getMonthRowCount(year - 1, 12, calendarConfig.cellHeight);
            nextHeight = CalendarUtils.getMonthRowCount(year, 2, calendarConfig.cellHeight);
        } else {
            prevHeight = CalendarUtils.getMonthRowCount(year, month - 1, calendarConfig.cellHeight);
            if (month == 12) {
                nextHeight = CalendarUtils.getMonthRowCount(year + 1, 1, calendarConfig.cellHeight);
            } else {
                nextHeight = CalendarUtils.getMonthRowCount(year, month + 1, calendarConfig.cellHeight);
            }
        }

    }

    /**
     * Builds each page once and keeps it in views by position, so a position that returns re-adds
     * the same view instead of inflating a new one.
     */
    public class MonthPagerAdapter extends PagerAdapter {

        public Context context;
        public SparseArray<View> views;

        public MonthPagerAdapter(Context context) {
            this.context = context;
            views = new SparseArray<>();
        }

        public SparseArray<View> getViews() {
            return views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; it stays in views for reuse.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (views.get(position) == null) {
                // With minMonth 3 and minYear 2020, position 10 gives (3 + 10 - 1) / 12 = 1, so
                // year 2021, and 12 % 12 + 1 = month 1.
                int year = (calendarConfig.getMinMonth() + position - 1) / 12 + calendarConfig.getMinYear();
                int month = (calendarConfig.getMinMonth() + position - 1) % 12 + 1;
                View baseView = LayoutInflater.from(context).inflate(R.layout.month_view_item, null);

                TextView titleView = baseView.findViewById(R.id.month_text);
                titleView.setText(year + "年" + month + "月");
                // The month title is not shown in this pager.
                titleView.setVisibility(View.GONE);
                CCMonthView cv;
                // Type 0 uses CCSimpleMonthView, 1 CCSelectMonthView and 2 CCRangeSelectMonthView;
                // any other value falls back to CCSimpleMonthView.
                if (calendarConfig.getCalendarType() == 0) {
                    cv = new CCSimpleMonthView(context);
                } else if (calendarConfig.getCalendarType() == 1) {
                    cv = new CCSelectMonthView(context);
                } else if (calendarConfig.getCalendarType() == 2) {
                    cv = new CCRangeSelectMonthView(context);
                } else {
                    cv = new CCSimpleMonthView(context);
                }
                // Height is cellHeight times the view's rowCount, or wrap content when cellHeight
                // is 0.
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calendarConfig.cellHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : calendarConfig.cellHeight * cv.rowCount);
                ((ViewGroup) baseView).addView(cv, lp0);
                cv.setCalendar(calendarConfig, year, month);
                views.put(position, baseView);
                // Only the first page built while currentHeight is still 0 sets the pager's
                // starting height. Later heights come from computeHeights and the scroll blending.
                if (currentHeight == 0) {
                    currentHeight = calendarConfig.cellHeight * cv.rowCount;
                    getLayoutParams().height = currentHeight;
                }
            }

            // Returning the view itself as the page key is what the identity check in
            // isViewFromObject relies on.
            container.addView(views.get(position), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return views.get(position);
        }


    }


}
