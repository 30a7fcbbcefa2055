/*
 * Shows a bottom sheet for choosing a service date, a time, or both, configured by a serialized
 * Params object that newInstance stores in the arguments. onActivityCreated reads Params and picks
 * a path by timeType: 1 or 2 shows a month calendar (2 then swaps to an hour-minute picker for the
 * chosen day), 3 shows only the hour-minute picker, and 4 shows a full date-time picker straight
 * away. Every path fills a ChooseDateBean and hands it to the OnSelectListener given to show. When
 * charter hints are enabled, setTimeHintVisibility re-checks the chosen time whenever it changes
 * and toggles a hint image that opens the price route.
 */
package com.evnevex.custom.business.order.time

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import mobile.cclx.com.cclx_calendar.CalendarDate
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.widget.calendar.CCCalendarView
import com.evnevex.custom.R
import com.evnevex.custom.business.order.time.listener.CustomListener
import com.evnevex.custom.business.order.time.listener.OnTimeSelectListener
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.api.params.CharterRangeParams
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.databinding.DialogTimeSelectBinding
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * params is dereferenced with !! on every path, so the dialog must be created through newInstance
 * with a non-null Params.
 */
class TimeSelectDialog : BaseDialog() {

    private lateinit var binding: DialogTimeSelectBinding

    private var listener: OnSelectListener? = null
    /**
     * Holds the picker built by whichever path ran; timeConfirm reads it, so it must be built
     * before the confirm button is pressed.
     */
    private var pvCustomTime: TimePickerView? = null
    private var params: Params? = null
    var nextYear: Calendar? = null
    var lastYear: Calendar? = null
    /**
     * Copied into each ChooseDateBean's type; it is public and stays 1 unless a caller changes it
     * before the picker reports.
     */
    var calender_type = 1
    private var timeType = 1
    private var calendarType = 1

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTimeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Window setup is done here, not in getRootView, because the dialog window only exists once
     * the dialog has been created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Sheet height is 60% of the screen height, pinned to the bottom at full width.
        lp.height = (UIUtils.getScreenHeight() * 0.6f).toInt()
        window.attributes = lp
        // Params, title and both type fields are read only when arguments exist; otherwise
        // timeType and calendarType keep their default of 1.
        if (arguments != null) {
            params = requireArguments().getSerializable("params_data") as Params?
            if (!TextUtils.isEmpty(params!!.title)) {
                binding.timeInfoTitle.text = params!!.title
            }
            timeType = params!!.timeType
            calendarType = params!!.calendarType
        }
        binding.timeHintIv.layoutParams.height = ((UIUtils.getScreenWidth() * 0.13333334f).toInt())
        binding.closeView.setOnClickListener { dismiss() }
        // Values 1 and 2 both begin on the calendar; showCalendar's selection callback decides
        // whether to finish at once (1) or go on to the time picker (2). timeType values other
        // than 1 to 4 show no picker.
        if (timeType == PARAM_TYPE_SINGLE || timeType == 2) {
            showCalendar()
        } else if (timeType == 3) { // 说明包含时间
            showTime()
        } else if (timeType == 4) { // 说明包含时间
            // Hides the calendar and shows the picker container, the same swap showCalendar makes
            // for timeType 2.
            binding.timeSelectCalendarRl.visibility = View.GONE
            binding.timeSelectConfirmRl.visibility = View.VISIBLE
            val bean = ChooseDateBean()
            bean.type = calender_type
            bean.dayNums = 1
            val selectedCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            val date = selectedCalendar.time
            // serviceDateStr records the moment the dialog opened; only serviceDate is later
            // replaced by the picked date.
            bean.serviceDateStr = DateFormatUtils.formatDate("yyyy年MM月dd日 HH:mm", date)
            val startCalendar: Calendar
            startCalendar = if (params!!.startCalendar != null) {
                params!!.startCalendar!!
            } else {
                Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            }
            // endCalendar copies startCalendar's time instead of calling add on it, so
            // params.startCalendar is not shifted by six months.
            val endCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            endCalendar.time = startCalendar.time
            endCalendar.add(Calendar.MONTH, 6)
            pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
                if (listener != null) {
                    bean.serviceDate = date
                    listener!!.onSelect(bean)
                }
            }).setDate(startCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setLayoutRes(R.layout.widget_time_picker_custom_view, CustomListener { v ->
                    v!!.findViewById<View>(R.id.time_select_confirm_rl).setOnClickListener {
                    }
                }
                ).setContentTextSize(23)
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "", "", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(20, 20, 20, 40, -40, 0)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDecorView(binding.decorView) //非Dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                .setDividerColor(0x20000000)
                .build(calendarType)

            pvCustomTime!!.show()


        }
        binding.cancelView.setOnClickListener { dismiss() }
        binding.confirmView.setOnClickListener { timeConfirm() }
    }

    /**
     * The calendar spans from the 1st of the current month to the 1st of the month six months on;
     * MONTH is zero-based, hence the +1. For a current day of the 15th, the preselected range runs
     * from the 1st of this month to the 15th of the month six months later, since the day comes
     * from the already advanced calendar. reSetRange then replaces both range and style when
     * Params supplies start and end.
     */
    private fun initCalendar() {
        val payMainDateCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val calendarDateLast = CalendarDate()
        calendarDateLast.year = payMainDateCalendar[Calendar.YEAR]
        calendarDateLast.month = payMainDateCalendar[Calendar.MONTH] + 1
        calendarDateLast.day = 1
        val calendarDateNext = CalendarDate()
        payMainDateCalendar.add(Calendar.MONTH, 6)
        calendarDateNext.year = payMainDateCalendar[Calendar.YEAR]
        calendarDateNext.month = payMainDateCalendar[Calendar.MONTH] + 1
        calendarDateNext.day = 1
        binding.calendarView.applyStyle(calendarDateLast, calendarDateNext)
        val calendarDate = CalendarDate()
        calendarDate.year = calendarDateNext.year
        calendarDate.month = calendarDateNext.month
        calendarDate.day = payMainDateCalendar[Calendar.DAY_OF_MONTH]
        binding.calendarView.setSelectedRange(calendarDateLast, calendarDate)
        binding.calendarView.setSelectMode(0)
        reSetRange()
    }

    /**
     * 重新设定最大可选择范围
     */
    private fun reSetRange() {
        var startRangeDate: CalendarDate? = null
        var endRangeDate: CalendarDate? = null
        if (params!!.startCalendar != null) {
            val calendar = params!!.startCalendar
            startRangeDate = CalendarDate(
                calendar!![Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH]
            )
        }
        if (params!!.endCalendar != null) {
            val calendar = params!!.endCalendar
            endRangeDate = CalendarDate(
                calendar!![Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH]
            )
        }
        // The Params range applies only when both ends are given; a single bound leaves the
        // default six-month window in place.
        if (startRangeDate != null && endRangeDate != null) {
            binding.calendarView.setSelectedRange(startRangeDate, endRangeDate)
            binding.calendarView.applyStyle(startRangeDate, endRangeDate)
        }
    }

    /**
     * Shows the hint when the charter would start before 8:00 or run past 22:00. endHour is hour
     * plus charterTime, and minutes only count when endHour is exactly 22. With charterTime 8: a
     * 9:00 start gives 17, so it is hidden; 14:30 gives 22 with minutes, so it is shown; 13:30
     * gives 21, so it is hidden; 7:00 fails the hour test, so it is shown. calendar must be
     * non-null when hints are enabled.
     */
    internal fun setTimeHintVisibility(calendar: Calendar?, date: Date?) {
        if (!params!!.isShowCharterHint) {
            return
        }
        val hour = calendar!![Calendar.HOUR_OF_DAY]
        val endHour = hour + params!!.charterTime
        val minute = calendar[Calendar.MINUTE]
        if (hour >= 8 && endHour <= 22 && (minute <= 0 || endHour != 22)) {
            binding.timeHintIv.visibility = View.INVISIBLE
        } else {
            binding.timeHintIv.visibility = View.VISIBLE
        }
        // The click listener is replaced on each call, so the route always receives the most
        // recently checked date; rangeParams must be set whenever isShowCharterHint is true.
        binding.timeHintIv.setOnClickListener {
            params!!.rangeParams!!.serviceTime =
                DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", date!!)
            ARouter.getInstance().build("/trip/price")
                .withSerializable("params", params!!.rangeParams).navigation()
        }
    }

    private fun showCalendar() {
        nextYear = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        nextYear?.add(Calendar.MONTH, 6)
        lastYear = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        initCalendar()
        // Each tap builds a fresh bean; for timeType 1 it is delivered and the dialog closes,
        // otherwise it seeds the time picker.
        binding.calendarView.setCalendarSelectedListener(object : CCCalendarView.OnCalendarSelectedListener {
            override fun onCalendarSelected(calendar: CalendarDate) {
                var type = calendarType
                // For serviceType 5 the picker is built with type 2 instead of calendarType.
                if (params!!.serviceType == 5) {
                    type = 2
                }
                val bean = ChooseDateBean()
                bean.type = calender_type
                bean.dayNums = 1
                bean.isToday = calendar.isToday
                bean.serviceDateStr =
                    calendar.year.toString() + "年" + calendar.month + "月" + calendar.day + "日"
                val selectDayCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
                // A previously chosen time of day is kept on the newly tapped date; without one,
                // serviceType 4 defaults to 9:00 and other types keep the current clock time,
                // since the three-argument set leaves hour and minute from getInstance.
                if (params!!.selectedCalendar != null) {
                    selectDayCalendar.set(
                        calendar.year,
                        calendar.month - 1,
                        calendar.day,
                        params!!.selectedCalendar!![Calendar.HOUR_OF_DAY],
                        params!!.selectedCalendar!![Calendar.MINUTE]
                    )
                } else {
                    if (params!!.serviceType == 4) {
                        selectDayCalendar.set(calendar.year, calendar.month - 1, calendar.day, 9, 0)
                    } else {
                        selectDayCalendar.set(calendar.year, calendar.month - 1, calendar.day)
                    }
                }
                // Checks the hint against the tapped day before any time is picked, so it is
                // correct even if the user confirms without scrolling.
                setTimeHintVisibility(selectDayCalendar, selectDayCalendar.time)
                bean.serviceDate = selectDayCalendar.time
                if (timeType == PARAM_TYPE_SINGLE) {
                    if (listener != null) {
                        listener!!.onSelect(bean)
                    }
                    dismiss()
                } else {
                    binding.timeSelectCalendarRl.visibility = View.GONE
                    binding.timeSelectConfirmRl.visibility = View.VISIBLE
                    val startCalendar: Calendar = if (params!!.startCalendar != null) {
                        params!!.startCalendar!!
                    } else {
                        Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
                    }
                    // Without an explicit end, the range ends six months after the start, copied
                    // through time so params.startCalendar is untouched.
                    val endCalendar: Calendar = if (params!!.endCalendar != null) {
                        params!!.endCalendar!!
                    } else {
                        val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
                        calendar.time = startCalendar.time
                        calendar.add(Calendar.MONTH, 6)
                        calendar
                    }
                    pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
                        if (listener != null) {
                            bean.serviceDate = date
                            listener!!.onSelect(bean)
                        }
                    })
                        .setTimeSelectChangeListener { date ->
                            if (!params!!.isShowCharterHint) {
                                return@setTimeSelectChangeListener
                            }
                            val calendar_ = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
                            calendar_!!.time = date
                            setTimeHintVisibility(calendar_, date)
                        }
                        .setDate(selectDayCalendar)
                        .setLayoutRes(
                            R.layout.widget_time_picker_custom_view,
                            CustomListener { v ->
                                v!!.findViewById<View>(R.id.time_select_confirm_rl)
                                    .setOnClickListener {
                                    }
                            })
                        .setContentTextSize(23)
                        .setRangDate(startCalendar, endCalendar)
                        .setType(booleanArrayOf(false, false, false, true, true, false))
                        .setLabel("年", "月", "日", "", "", "秒")
                        .setLineSpacingMultiplier(1.2f)
                        .setTextXOffset(0, 0, 0, 40, -40, 0)
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDecorView(binding.decorView) //非Dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .setDividerColor(0x20000000)
                        .build(type)

                    pvCustomTime!!.show()
                }
            }

            override fun onCalendarUnSelected(calendar: CalendarDate) {}
        })
    }

    /**
     * Time-only path: the picker starts at the previously selected time, or now, and no range is
     * set on it.
     */
    private fun showTime() {
        binding.timeSelectCalendarRl.visibility = View.GONE
        binding.timeSelectConfirmRl.visibility = View.VISIBLE
        val bean = ChooseDateBean()
        bean.type = calender_type
        bean.dayNums = 1
        val date = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val date1 = date.time
        // As in the timeType 4 path, serviceDateStr is formatted from the current moment, not from
        // the picked time.
        bean.serviceDateStr = DateFormatUtils.formatDate("yyyy年MM月dd日 HH:mm", date1)

        var defaultCalendar: Calendar? = null
        if (params!!.selectedCalendar != null) {
            defaultCalendar = params!!.selectedCalendar
        } else {
            defaultCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        }
        // Sets the hint for the starting time before the picker shows, since the change listener
        // only fires once the wheels move.
        setTimeHintVisibility(defaultCalendar!!, defaultCalendar.time)
        pvCustomTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            if (listener != null) {
                bean.serviceDate = date
                listener!!.onSelect(bean)
            }
        }).setDate(defaultCalendar)
            .setLayoutRes(R.layout.widget_time_picker_custom_view, CustomListener { v ->
                v!!.findViewById<View>(R.id.time_select_confirm_rl)
                    .setOnClickListener {
                    }
            }
            ).setTimeSelectChangeListener { date ->
                if (!params!!.isShowCharterHint) {
                    return@setTimeSelectChangeListener
                }
                val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
                calendar!!.time = date
                setTimeHintVisibility(calendar, date)
            }
            .setContentTextSize(23)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("年", "月", "日", "", "", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 40, -40, 0)
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDecorView(binding.decorView) //非Dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
            .setDividerColor(0x20000000)
            .build(calendarType)

        pvCustomTime!!.show()


    }

    /**
     * returnData is called before dismiss so the picker's current wheel values are still available
     * when the result is read; the dialog itself is then closed as well.
     */
    private fun timeConfirm() {
        pvCustomTime!!.returnData()
        pvCustomTime!!.dismiss()
        dismiss()
    }

    class Params: Serializable {
        @JvmField
        var title: String? = null
        var startCalendar: Calendar? = null
        var endCalendar: Calendar? = null
        @JvmField
        var timeType = 1
        var calendarType = 1
        var isShowCharterHint = false
        var rangeParams: CharterRangeParams? = null
        var serviceType = 0
        @JvmField
        var selectedCalendar: Calendar? = null // 已经选择好的时间点，展示用

        var charterTime = 0 // charter用车时长
    }

    /**
     * The listener lives only in this field, not in the arguments bundle, and every callback
     * checks it for null before use.
     */
    fun show(manager: FragmentManager, listener: OnSelectListener?) {
        super.show(manager)
        this.listener = listener
    }

    interface OnSelectListener {
        fun onSelect(bean: ChooseDateBean?)
    }

    companion object {
        const val PARAM_TYPE_SINGLE = 1

        @JvmStatic
        fun newInstance(params: Params?): TimeSelectDialog {
            val args = Bundle()
            args.putSerializable("params_data", params)
            val fragment = TimeSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
