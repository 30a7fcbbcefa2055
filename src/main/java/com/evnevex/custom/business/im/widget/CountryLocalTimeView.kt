/*
 * Shows a flag image and the current time at a whole-hour UTC offset, refreshed on the main
 * thread. setData stores the offset, loads the flag and starts a self-rescheduling tick that
 * redraws now and then every 60 seconds; setStop(true) cancels it. Ticks are not aligned to minute
 * boundaries, so the shown minute can trail the real one by up to a minute.
 */
package com.evnevex.custom.business.im.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.evnevex.custom.R
import image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The chat partner's country flag and local time (the UTC offset in hours), kept up to date each
 * minute until [setStop].
 */
class CountryLocalTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    var countryImageIV: ImageView? = null

    @JvmField
    var localTimeTV: TextView? = null

    private val handler = Handler(Looper.getMainLooper())
    private var timezone = 0
    /**
     * Checked after each redraw; while true the tick does not post itself again.
     */
    private var stop = false

    private val tick = object : Runnable {
        override fun run() {
            showTime()
            if (!stop) handler.postDelayed(this, 60_000L)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_country_local_time, this, true)
        ButterKnife.bind(this)
    }

    fun setData(nationalFlag: String?, timezone: Int) {
        this.timezone = timezone
        ImageLoader.loadImage(countryImageIV, nationalFlag)
        // Removing any pending tick first keeps repeated setData calls from running parallel
        // chains.
        handler.removeCallbacks(tick)
        stop = false
        // The first tick runs on the caller's thread, so setData must come from the main thread
        // like the later ticks, since it touches the view.
        tick.run()
    }

    fun setStop(stop: Boolean) {
        this.stop = stop
        // setStop(false) alone does not restart the ticks; only setData starts a new chain.
        if (stop) handler.removeCallbacks(tick)
    }

    private fun showTime() {
        val format = SimpleDateFormat("HH:mm", Locale.CHINA)
        // timezone 8 gives "GMT+8" and -5 gives "GMT-5"; %+d always writes the sign, so 0 gives
        // "GMT+0", and Locale.US keeps the digits ASCII for the zone lookup.
        format.timeZone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", timezone))
        localTimeTV?.text = "当地时间 " + format.format(Date())
    }
}
