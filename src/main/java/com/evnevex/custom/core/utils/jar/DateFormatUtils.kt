/*
 * Formats and parses dates with SimpleDateFormat in the simplified Chinese locale, and builds a
 * fresh formatter and Calendar inside each call, so the object itself holds only constant
 * patterns. The parsing helpers catch the failure and report it as null, as the untouched input
 * string or as a fixed boolean, so callers must check for those results rather than expect an
 * exception. Several methods compare a date with the current clock: the message timestamp label,
 * the year-dependent pattern choice and the expiry checks. Day offsets are added as whole
 * 86,400,000 ms blocks rather than as calendar days.
 */
package com.evnevex.custom.core.utils.jar

import android.text.TextUtils
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Describe:日期格式化类
 */
object DateFormatUtils {
    /**
     * Chinese characters such as 年, 月 and 日 are not pattern letters, so SimpleDateFormat copies
     * them into the output literally.
     */
    const val PATTERN_1 = "yyyy-MM-dd HH:mm:ss"
    const val PATTERN_2 = "MM月dd日 HH:mm"
    const val PATTERN_3 = "yyyy-MM-dd"
    const val PATTERN_4 = "yyyy年MM月dd日 E HH:mm"
    const val PATTERN_5 = "yyyy年MM月dd日"
    const val PATTERN_6 = "yyyy年MM月dd日 HH:mm"
    const val PATTERN_7 = "MM月dd日"
    const val PATTERN_8 = "HH:mm"
    const val PATTERN_9 = "yyyy.MM.dd"
    /**
     * With the single-character weekday names that transformOfWeek installs, "周E" prints 周
     * followed by one character.
     */
    const val PATTERN_10 = "MM月dd日 周EHH:mm"
    const val PATTERN_11 = "HH:mm:ss"
    const val PATTERN_12 = "MM月dd日 周E HH:mm"
    const val PATTERN_13 = "yyyy-MM-dd HH:mm"
    const val PATTERN_14 = "yyyy年MM月dd日 星期E"
    const val PATTERN_15 = "MM.dd"

    /**
     * 将字符转换为Date，解析失败返回null
     * @param pattern @PATTERN
     * @param dataStr 日期字符串
     */
    @JvmStatic
    fun getDate(pattern: String, dataStr: String): Date? {
        // Only ParseException is caught here, so an invalid pattern still throws
        // IllegalArgumentException to the caller.
        var date: Date? = null
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the next year instead of failing.
            date = SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).parse(dataStr)
        } catch (e: ParseException) {

        }
        return date

    }

    /**
     * 消息回显时间进行格式化：当天显示 HH:mm，昨天显示"昨天"，当年显示 MM/dd，其他显示 yyyy/MM/dd
     */
    @JvmStatic
    fun getMessageDateStyle(timeStamp: Long): String {
        // A zero timestamp is treated as absent and gives an empty string, and any exception below
        // also gives an empty string.
        return if (timeStamp == 0L) "" else try {
            val df = SimpleDateFormat(PATTERN_3, Locale.SIMPLIFIED_CHINESE)
            val date = Date(timeStamp)


            val todayCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            val otherCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            otherCalendar.time = date

            // Both instants are reduced to yyyy-MM-dd strings, so "today" means the same calendar
            // day in the default time zone, not the last 24 hours.
            val time = df.format(otherCalendar.time)
            val timeT = df.format(todayCalendar.time)
            if (time == timeT) {
                SimpleDateFormat(PATTERN_8, Locale.SIMPLIFIED_CHINESE).format(date)
            } else {
                // The year is read before the one-day shift, so a message from the last day of a
                // year keeps its own year in the later comparison.
                val otherYear = otherCalendar.get(Calendar.YEAR)
                // If the message date plus one day equals today's string, the message is from
                // yesterday; a message from 23:50 viewed ten minutes after midnight is shown as
                // "昨天".
                otherCalendar.add(Calendar.DATE, 1) // 日期加1天，用于判断是否是昨天

                val timeO = df.format(otherCalendar.time)
                if (timeO == timeT) {
                    "昨天"
                } else {
                    // A future date within the current year also lands here and shows MM/dd.
                    if (todayCalendar.get(Calendar.YEAR) == otherYear) {
                        SimpleDateFormat("MM/dd", Locale.SIMPLIFIED_CHINESE).format(date)
                    } else {
                        SimpleDateFormat("yyyy/MM/dd", Locale.SIMPLIFIED_CHINESE).format(date)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Title: 将String转换为Calendar，解析失败返回null
     */
    @JvmStatic
    fun getCalendar(pattern: String, data: String): Calendar? {
        // The calendar is returned only when parsing succeeds; on a ParseException the result is
        // null.
        val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        try {
            val date = SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).parse(data)
            calendar.time = date
        } catch (e: ParseException) {
            return null
        }

        return calendar
    }

    /**
     * Title: 将Calendar转换为String
     */
    @JvmStatic
    fun formatCalendar(pattern: String, data: Calendar): String {
        return SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(data.time)
    }

    /**
     * Title: 将Date转换为String
     */
    @JvmStatic
    fun formatDate(pattern: String, data: Date): String {
        return SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE).format(data)
    }

    /**
     * Title: 将秒数转化为 HH:mm:ss
     */
    @JvmStatic
    fun secToTime(seconds: Int): String {
        var hour = 0
        var minute = 0
        var second = 0
        // Zero or a negative count yields "00:00:00".
        if (seconds <= 0)
            return "00:00:00"
        else {
            minute = seconds / 60
            // Below one hour the hour stays 0; for example, 125 gives minute 2 and second 5, which
            // prints "00:02:05".
            if (minute < 60) {
                second = seconds % 60
                val stringBuffer = StringBuffer()
                if (hour < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(hour)
                stringBuffer.append(":")
                if (minute < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(minute)
                stringBuffer.append(":")
                if (second < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(second)
                return stringBuffer.toString()
            } else {
                // For example, 3725 gives minute 62, then hour 1, minute 2 and second 3725 - 3600
                // - 120 = 5, which prints "01:02:05". Hours are not capped, so 360000 prints
                // "100:00:00".
                hour = minute / 60
                minute = minute % 60
                second = seconds - hour * 3600 - minute * 60
                val stringBuffer = StringBuffer()
                if (hour < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(hour)
                stringBuffer.append(":")
                if (minute < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(minute)
                stringBuffer.append(":")
                if (second < 10) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(second)
                return stringBuffer.toString()
            }
        }
    }

    /**
     * Title: 获取当前日期字符串
     */
    @JvmStatic
    fun getCurrentDate(pattern: String): String {
        val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val sdf = SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE)
        return sdf.format(calendar.time)
    }

    /**
     * If the input does not match fromPattern, the input string is returned unchanged.
     */
    @JvmStatic
    fun transform(data: String, fromPattern: String, toPattern: String): String {
        var result = data
        try {
            val date = SimpleDateFormat(fromPattern, Locale.SIMPLIFIED_CHINESE).parse(data)
            result = SimpleDateFormat(toPattern, Locale.SIMPLIFIED_CHINESE).format(date)
        } catch (e: ParseException) {

        }

        return result
    }

    /**
     * 日期所在年份大于今年时使用 patternOfStrideYear，否则使用 pattern
     */
    fun transformOfStrideYear(pattern: String, patternOfStrideYear: String, data: Date): String {
        // Only the year numbers are compared, so a date in an earlier year also takes pattern.
        val todayCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val today = todayCalendar.get(Calendar.YEAR)
        val dateCalendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        dateCalendar.time = data
        return formatDate(if (dateCalendar.get(Calendar.YEAR) > today) patternOfStrideYear else pattern, data)
    }

    /**
     * Input must match PATTERN_1; a later-year date gets PATTERN_5 (with year), any other date
     * gets PATTERN_7, and unparsable input is returned as it came.
     */
    @JvmStatic
    fun transformOfStrYear(data: String): String {
        var result = data
        try {
            val date = SimpleDateFormat(PATTERN_1, Locale.SIMPLIFIED_CHINESE).parse(data)
            result = transformOfStrideYear(PATTERN_7, PATTERN_5, date)
        } catch (e: ParseException) {

        }

        return result
    }

    /**
     * Same flow as transformOfStrYear but keeps the time: PATTERN_6 for a later year, PATTERN_2
     * otherwise.
     */
    @JvmStatic
    fun transformOfStrideYear(data: String): String {
        var result = data
        try {
            val date = SimpleDateFormat(PATTERN_1, Locale.SIMPLIFIED_CHINESE).parse(data)
            result = transformOfStrideYear(PATTERN_2, PATTERN_6, date)
        } catch (e: ParseException) {

        }

        return result
    }

    @JvmStatic
    fun transformOfWeek(date: Date?, toPattern: String): String {
        try {
            val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            calendar.time = date


            val ft = SimpleDateFormat(toPattern, Locale.SIMPLIFIED_CHINESE)
            // getDateFormatSymbols returns a copy, so the edited symbols take effect only after
            // they are assigned back to the formatter.
            val dfs: DateFormatSymbols = ft.dateFormatSymbols
            // The array is indexed by Calendar.SUNDAY (1) through SATURDAY (7), and slot 0 is
            // unused; E then prints a single character such as 一.
            dfs.shortWeekdays = arrayOf("", "日", "一", "二", "三", "四", "五", "六")
            ft.dateFormatSymbols = dfs
            return ft.format(calendar.time)
        } catch (e: Exception) {
            // Any failure falls back to formatting with PATTERN_2, which has no weekday.
            return SimpleDateFormat(PATTERN_2, Locale.SIMPLIFIED_CHINESE).format(date)
        }

    }

    /**
     * Same weekday override as the Date overload, but parsing from a string; any exception returns
     * dateStr unchanged.
     */
    fun transformOfWeek(dateStr: String, fromPattern: String, toPattern: String): String {
        var result = dateStr
        try {
            val date = SimpleDateFormat(fromPattern, Locale.SIMPLIFIED_CHINESE).parse(dateStr)
            val calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
            calendar.time = date

            val sdf = SimpleDateFormat(toPattern, Locale.SIMPLIFIED_CHINESE)

            val dfs: DateFormatSymbols = sdf.dateFormatSymbols
            dfs.shortWeekdays = arrayOf("", "日", "一", "二", "三", "四", "五", "六")
            sdf.dateFormatSymbols = dfs

            result = sdf.format(calendar.time)
        } catch (e: Exception) {
        }

        return result
    }

    /**
     * 判断时间是否已早于当前时间，解析失败时返回true
     */
    @JvmStatic
    fun isPassDate(dateTime: String?): Boolean {
        // A null or unparsable string counts as already passed; compare isExpired, which reports
        // false on failure.
        var passed = true
        try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).parse(dateTime ?: return true)
            val currentCalendar = Calendar.getInstance()

            val calendar = Calendar.getInstance()
            calendar.time = date
            // The check is strict, so a time equal to the current millisecond is not passed.
            passed = currentCalendar.after(calendar)
        } catch (e: ParseException) {
        }
        return passed
    }

    /**
     * 给定日期，获取N天后的日期
     * @param startDateStr  起始日期，格式 yyyy-MM-dd HH:mm:ss
     * @param count  间隔天数
     * @param fromPattern 输出日期格式
     * @return  输出日期
     */
    @JvmStatic
    fun addDay(startDateStr: String, count: Int, fromPattern: String?): String? {
        var addDateStr: String? = null
        try {
            // An unparsable start leaves startDate null, so the !! throws; the catch turns that
            // into a null result, as it also does for a null pattern.
            val startDate: Date? = DateFormatUtils.getDate("yyyy-MM-dd HH:mm:ss", startDateStr)
            val sdf = SimpleDateFormat(fromPattern, Locale.SIMPLIFIED_CHINESE)
            // count is widened to Long before multiplying, so large counts do not overflow Int;
            // for example, 2 adds 172,800,000 ms. Fixed 24-hour steps shift the wall-clock hour
            // across a daylight-saving change.
            val miliseconds = startDate!!.time + count * 86400000L
            addDateStr = sdf.format(miliseconds)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return addDateStr
    }

    /**
     * 给定日期，获取N天后的日期
     * @param startCalendar  日期
     * @param toPattern  输出日期格式
     * @param count  间隔天数
     * @return  输出日期
     */
    @JvmStatic
    fun getNextDayOfCalendar(startCalendar: Calendar, toPattern: String?, count: Int): String? {
        var addDateStr: String? = null
        try {
            val sdf = SimpleDateFormat(toPattern, Locale.SIMPLIFIED_CHINESE)
            val currentDate = startCalendar.time
            // Uses the same millisecond arithmetic as addDay, applied to the calendar's instant,
            // and startCalendar itself is left unmodified.
            val miliseconds = currentDate.time + count * 86400000L
            addDateStr = sdf.format(miliseconds)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return addDateStr
    }

    /**
     * 给定特定格式日期字符串，判断是否过期
     * @param dateStr
     */
    fun isExpired(pattern: String, dateStr: String): Boolean {
        // An empty string is reported as not expired, and so is a string that fails to parse,
        // because getDate returns null.
        if (TextUtils.isEmpty(dateStr)) {
            return false
        } else {
            val date = getDate(pattern, dateStr)
            return date != null && System.currentTimeMillis() > date.time
        }
    }

    /**
     * 给定特定格式日期字符串，判断 dateStr 是否早于 lateDateStr
     * @param dateStr
     * @param lateDateStr
     */
    @JvmStatic
    fun isExpired(pattern: String, dateStr: String, lateDateStr: String?): Boolean {
        // Empty or unparsable input on either side gives false, and equal instants also give false
        // because the comparison is strict.
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(lateDateStr)) {
            return false
        } else {
            val date = getDate(pattern, dateStr)
            val lateDate = if (lateDateStr != null) DateFormatUtils.getDate(pattern, lateDateStr) else null
            return date != null && lateDate != null && date.time < lateDate.time
        }
    }


    /**
     * A null date is treated as not expired.
     */
    fun isExpired(date: Date?): Boolean {
        return date != null && System.currentTimeMillis() > date.time
    }

    @JvmStatic
    fun isExpiredDate(date: Date?): Boolean {
        if (date == null) {
            return false
        }
        try {
            // Formatting the current time as yyyy-MM-dd and parsing it back gives today's
            // midnight, so a date counts as expired only if it falls before today began; any time
            // today is not expired.
            val dataStr = SimpleDateFormat(DateFormatUtils.PATTERN_3, Locale.SIMPLIFIED_CHINESE).format(System.currentTimeMillis())
            val currentData = DateFormatUtils.getDate(DateFormatUtils.PATTERN_3, dataStr)
            return currentData!!.time > date.time
        } catch (e: Exception) {
            // If the midnight round trip fails, the full current instant is compared instead.
            return System.currentTimeMillis() > date.time
        }

    }

    /**
     * With SOURCE retention the annotation is discarded at compile time; it has no members and
     * only tags pattern parameters in documentation.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PATTERN()
}
