package com.evnevex.custom.business.order.time

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.R
import com.evnevex.custom.business.order.time.adapter.ArrayWheelAdapter
import com.evnevex.custom.business.order.time.listener.CustomListener
import com.evnevex.custom.business.order.time.listener.OnItemSelectedListener
import com.evnevex.custom.business.order.time.listener.OnTimeSelectChangeListener
import com.evnevex.custom.business.order.time.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

/**
 * Collects the options of a date/time wheel picker (TimeSelectDialog builds it) and makes the
 * [TimePickerView].
 */
class TimePickerBuilder(private val context: Context?, private val onTimeSelectListener: OnTimeSelectListener?) {

    internal var date: Calendar? = null
    internal var startDate: Calendar? = null
    internal var endDate: Calendar? = null
    internal var layoutRes = R.layout.widget_time_picker_custom_view
    internal var customListener: CustomListener? = null
    internal var changeListener: OnTimeSelectChangeListener? = null
    internal var textSize = 18
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var labels = arrayOf("年", "月", "日", "时", "分", "秒")
    internal var lineSpacingMultiplier = 1.6f
    internal var decorView: ViewGroup? = null
    internal var dividerColor = 0
    internal var centerLabel = true

    fun setDate(date: Calendar?) = apply { this.date = date }

    /** The first and last moment that can be picked. */
    fun setRangDate(startDate: Calendar?, endDate: Calendar?) = apply { this.startDate = startDate; this.endDate = endDate }

    fun setLayoutRes(res: Int, customListener: CustomListener?) = apply { layoutRes = res; this.customListener = customListener }

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener?) = apply { changeListener = listener }

    fun setContentTextSize(size: Int) = apply { textSize = size }

    /** Which wheels show: year, month, day, hour, minute, second. */
    fun setType(type: BooleanArray) = apply { this.type = type }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day, hours, mins, seconds) }

    fun setLineSpacingMultiplier(multiplier: Float) = apply { lineSpacingMultiplier = multiplier }

    /** Horizontal offsets of the six wheels' text; the wheels here centre their text. */
    fun setTextXOffset(year: Int, month: Int, day: Int, hours: Int, mins: Int, seconds: Int) = this

    fun isCenterLabel(centerLabel: Boolean) = apply { this.centerLabel = centerLabel }

    /** The view group the picker is shown in (it is not a dialog of its own). */
    fun setDecorView(decorView: ViewGroup?) = apply { this.decorView = decorView }

    fun setDividerColor(color: Int) = apply { dividerColor = color }

    /** [type] is the kind of date the caller picks (its calendarType); every kind gets the same wheels. */
    fun build(type: Int): TimePickerView = TimePickerView(this, type)

    internal fun context(): Context = context ?: decorView!!.context
    internal fun selectListener() = onTimeSelectListener
}

/**
 * Wheels for the fields [TimePickerBuilder.setType] turns on, limited to the range date; the
 * picked moment goes to the select listener on [returnData], each change to the change listener.
 */
class TimePickerView internal constructor(private val options: TimePickerBuilder, val calendarType: Int) {

    private var root: View? = null
    private val wheels = arrayOfNulls<WheelView>(6)
    private val values = Array(6) { listOf<Int>() }
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val current: Calendar = (options.date?.clone() as Calendar?) ?: Calendar.getInstance()

    init {
        clampToRange()
    }

    fun show() {
        val parent = options.decorView ?: return
        if (root != null) return
        val view = LayoutInflater.from(options.context()).inflate(options.layoutRes, parent, false)
        options.customListener?.customLayout(view)
        val ids = intArrayOf(R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second)
        for (i in 0 until 6) {
            val wheel = view.findViewById<WheelView>(ids[i]) ?: continue
            wheel.visibility = if (options.type.getOrElse(i) { false }) View.VISIBLE else View.GONE
            wheel.setTextSize(options.textSize.toFloat())
            wheel.setTextColorCenter(Color.BLACK)
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier)
            wheel.setCyclic(false)
            val field = i
            wheel.setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    val v = values[field].getOrNull(index) ?: return
                    val day = current.get(Calendar.DAY_OF_MONTH)
                    if (field < 2) current.set(Calendar.DAY_OF_MONTH, 1)
                    current.set(fields[field], if (field == 1) v - 1 else v)
                    if (field < 2) current.set(Calendar.DAY_OF_MONTH, minOf(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)))
                    clampToRange()
                    refill(field + 1)
                    options.changeListener?.onTimeSelectChanged(current.time)
                }
            })
            wheels[i] = wheel
        }
        refill(0)
        parent.addView(view)
        root = view
    }

    /** Hands the picked moment to the select listener. */
    fun returnData() {
        options.selectListener()?.onTimeSelect(Date(current.timeInMillis), root)
    }

    fun dismiss() {
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        root = null
    }

    fun isShowing() = root != null

    /** Refills the wheels from [from] on: each offers the values the range allows under the ones above it. */
    private fun refill(from: Int) {
        for (i in from until 6) {
            val range = range(i)
            values[i] = range.toList()
            val wheel = wheels[i] ?: continue
            val label = if (options.centerLabel) "" else options.labels[i]
            wheel.adapter = ArrayWheelAdapter(values[i].map { (if (i >= 3) String.format("%02d", it) else it.toString()) + label })
            val now = if (i == 1) current.get(fields[i]) + 1 else current.get(fields[i])
            wheel.setCurrentItem(values[i].indexOf(now).coerceAtLeast(0))
        }
    }

    /** The values field [i] may take, given the fields above it. */
    private fun range(i: Int): IntRange {
        var min = if (i == 0) current.get(Calendar.YEAR) - 10 else current.getActualMinimum(fields[i]) + (if (i == 1) 1 else 0)
        var max = if (i == 0) current.get(Calendar.YEAR) + 10 else current.getActualMaximum(fields[i]) + (if (i == 1) 1 else 0)
        val start = options.startDate
        val end = options.endDate
        if (start != null && (0 until i).all { same(current, start, it) }) min = maxOf(min, start.get(fields[i]) + (if (i == 1) 1 else 0))
        if (end != null && (0 until i).all { same(current, end, it) }) max = minOf(max, end.get(fields[i]) + (if (i == 1) 1 else 0))
        return min..maxOf(min, max)
    }

    private fun same(a: Calendar, b: Calendar, i: Int) = a.get(fields[i]) == b.get(fields[i])

    private fun clampToRange() {
        options.startDate?.let { if (current.before(it)) current.timeInMillis = it.timeInMillis }
        options.endDate?.let { if (current.after(it)) current.timeInMillis = it.timeInMillis }
    }
}
