/*
 * Loads a goods item's package list and its booking calendar through IPoaService, and turns the
 * calendar reply into one CCEvents per day for a calendar widget. poaDetailBean must be set before
 * either request is made, since both read its goodsNo through !!. getCalendarList asks for the
 * span from now to the last day of the month EXPECTED_MONTH - 1 months ahead. getCCEvents then
 * keys the reply by date through setCalendarMap, which also keeps that map in calendarMap, and
 * walks every day of the span. Each request returns a fresh MutableLiveData at once and fills it
 * later from the subscribe callback.
 */
package com.evnevex.custom.business.poa.viewmodel

import android.app.Application
import android.graphics.Color
import mobile.cclx.com.cclx_calendar.CalendarDate
import mobile.cclx.com.cclx_calendar.DayDecoration
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IPoaService
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import io.reactivex.functions.Consumer
import androidx.lifecycle.MutableLiveData
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

class PoaSetmealViewModel(application: Application) : BaseViewModel(application) {

    /**
     * One day cell for the calendar: its date plus optional decorations. getCCEvents gives days
     * with status 1 a stock superscript and a price subscript, and gives all other days only the
     * unselectable marker.
     */
    class CCEvents : Serializable {

        @JvmField
        var ccCalendar: CalendarDate
        @JvmField
        var superScript: DayDecoration? = null
        @JvmField
        var subScript: DayDecoration? = null
        @JvmField
        var unselectable: DayDecoration? = null

        /**
         * Calendar.MONTH is zero-based, so 1 is added; for example, MONTH 0 becomes month 1. A
         * null calendar throws on the !!.
         */
        constructor(calendar: Calendar?) {
            var date = CalendarDate()
            date.setYear(calendar!!.get(Calendar.YEAR))
            date.setMonth(calendar.get(Calendar.MONTH) + 1)
            date.setDay(calendar.get(Calendar.DAY_OF_MONTH))
            ccCalendar = date
        }

        /**
         * Runs the single-date constructor first, then builds two decorations that differ only in
         * their first argument and text. Both use black as their selected colour.
         */
        constructor(calendar: Calendar?, superScriptStr: String?, subScriptStr: String?):this(calendar) {
            superScript = DayDecoration(2, -4079167, 11, superScriptStr)
            superScript!!.setSelectedColor(Color.BLACK)
            superScript!!.setStyle(1)
            subScript = DayDecoration(1, -4079167, 11, subScriptStr)
            subScript!!.setSelectedColor(Color.BLACK)
            subScript!!.setStyle(1)
        }

        /**
         * getCCEvents calls this for every day that has no status-1 entry.
         */
        fun setUnselectableEvent() {
            unselectable= DayDecoration(0, -4079167)
        }

    }

    companion object {
        /**
         * The number of months covered, with the current month included.
         */
        const val EXPECTED_MONTH = 5
    }

    @JvmField
    var selectedSetmealBean: PoaSetmealBean? = null
    @JvmField
    var poaDetailBean: PoaDetailBean? = null
    @JvmField
    var setmealList: List<PoaSetmealBean>? = null
    @JvmField
    var poaCalendarBean: PoaCalendarBean? = null
    @JvmField
    var startDate :String?=null

    /**
     * Example: if the current month is 11, adding 4 months lands on month 3 of the next year, so
     * endDate is that month's last day, "-03-31".
     */
    fun getCalendarList(setmealId: Int, hbcLoadingBehavior: LoadingBehavior?): MutableLiveData<List<CCEvents>> {
        var startTime = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        // startDate keeps the time of day, while endDate holds only the date.
        var startDate = DateFormatUtils.formatCalendar("yyyy-MM-dd HH:mm:ss", startTime)
        startTime.add(Calendar.MONTH, EXPECTED_MONTH - 1)
        var endMonth = startTime.get(Calendar.MONTH) + 1
        val lastDayOfMonth = startTime.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Month and day are zero-padded to two digits so the string matches the yyyy-MM-dd form.
        var endDate = "${startTime.get(Calendar.YEAR)}-${if (endMonth < 10) "0$endMonth" else endMonth}-${if (lastDayOfMonth < 10) "0$lastDayOfMonth" else lastDayOfMonth}"
        val mutableLiveData = MutableLiveData<List<CCEvents>>()
        // Returns before the reply arrives, and the LiveData is filled later by postValue, which
        // can be called from any thread.
        NetManager.of(IPoaService::class.java).poaCalendarList(startDate,setmealId,endDate,poaDetailBean!!.goodsNo)
            .compose(Transformer.setDefault(hbcLoadingBehavior))
            .subscribe(Consumer { cmsModuleBeans: List<PoaCalendarBean>? -> mutableLiveData.postValue(getCCEvents(cmsModuleBeans,startDate,endDate)) })
        return mutableLiveData
    }

    fun getSetmealList(hbcLoadingBehavior: LoadingBehavior?): MutableLiveData<List<PoaSetmealBean>> {
        val mutableLiveData = MutableLiveData<List<PoaSetmealBean>>()
        NetManager.of(IPoaService::class.java).poaSetmealList(poaDetailBean!!.goodsNo)
            .compose(Transformer.setDefault(hbcLoadingBehavior))
            .subscribe(Consumer { list: List<PoaSetmealBean>? ->
                setmealList = list
                mutableLiveData.postValue(list)
            })
        return mutableLiveData
    }

    /**
     * 获取接下来 [EXPECTED_MONTH] 个月的集合
     */
    fun getTabCalendarList() : ArrayList<Calendar> {
        // Index 0 keeps the current time, and index i from 1 upward adds i months, so with 5 the
        // list holds the current month and the 4 that follow.
        val result = ArrayList<Calendar>(EXPECTED_MONTH)
        for (i in 0 until EXPECTED_MONTH) {
            val startTime = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            if (i - 1 >= 0) {
                startTime.add(Calendar.MONTH, i)
            }
            result.add(startTime)
        }
        return result
    }

    /**
     * Replaced on every getCCEvents call, and keyed by yyyy-MM-dd strings.
     */
    var calendarMap: HashMap<String, PoaCalendarBean>? = null

    /**
     * A null list gives an empty map. If two entries share a date, the later one wins.
     */
    private fun setCalendarMap(calendarList: List<PoaCalendarBean>?): HashMap<String, PoaCalendarBean> {
        val map = HashMap<String, PoaCalendarBean>()
        calendarList?.let {
            for (i in 0 until calendarList.size) {
                val bean = calendarList[i]
                // setDate is cut down to a date-only key so it matches the day strings that
                // getCCEvents builds.
                map[DateFormatUtils.transform(bean.setDate.toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")] = bean
            }
        }
        this.calendarMap = map
        return map
    }

    private fun getCCEvents(calendarList: List<PoaCalendarBean>?, startDate: String?, endDate: String?) : List<CCEvents> {
        val map = setCalendarMap(calendarList)
        val startCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd", startDate!!)
        val endCalendar = DateFormatUtils.getCalendar("yyyy-MM-dd", endDate!!)
        // The millisecond gap is divided by 86,400,000 and truncated to whole days, and the +1
        // includes the end day. For example, day 1 to day 3 gives 2 + 1 = 3 cells.
        val mDays = ((endCalendar!!.timeInMillis - startCalendar!!.timeInMillis) / (3600 * 24 * 1000)).toInt() + 1 //这里要加1，否则就差一天
        val list = ArrayList<CCEvents>(mDays)
        for (i in 0 until mDays) {
            // Each day is startCalendar plus i days, formatted and then parsed back into a
            // Calendar.
            val str = DateFormatUtils.getNextDayOfCalendar(startCalendar, "yyyy-MM-dd", i)
            val calendar = DateFormatUtils.getCalendar("yyyy-MM-dd", str!!)
            // A day is bookable only if the map holds it with status 1. Its stock, with 件, goes on
            // top, and its price from desplayPrice, with 元, goes below.
            val superString = if (map.containsKey(str) && map[str]!!.status == 1) {
                val availabilityBean = map[str]!!
                CCEvents(calendar, "${availabilityBean.stock}" + "件", "${CommonUtils.desplayPrice(availabilityBean.price)}" + "元")
            } else {
                val ccEvents = CCEvents(calendar)
                ccEvents.setUnselectableEvent()
                ccEvents
            }
            list.add(superString)
        }
        return list
    }

}
