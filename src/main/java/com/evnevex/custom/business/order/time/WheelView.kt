/*
 * The wheel's whole position is one number, totalScrollY, an offset from the item at initPosition.
 * Drags change it in onTouchEvent, and flings hand it to InertiaTimerTask on a single-thread
 * scheduler. snapToItem rounds it to a whole row and reports the selection. Work started off the
 * main thread comes back through the handler returned by getHandler, whose messages redraw, snap
 * or notify. The scheduler is shut down on detach and recreated on attach, so a reattached wheel
 * can fling again.
 */
package com.evnevex.custom.business.order.time

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.evnevex.custom.business.order.time.adapter.WheelAdapter
import com.evnevex.custom.business.order.time.interfaces.IPickerViewData
import com.evnevex.custom.business.order.time.listener.LoopViewGestureListener
import com.evnevex.custom.business.order.time.listener.OnItemSelectedListener
import com.evnevex.custom.business.order.time.timer.InertiaTimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel picker: the items of its adapter scroll past a centre line, a drag or fling
 * moves them (a fling runs InertiaTimerTask until it slows down), and when the wheel comes to
 * rest it snaps to the nearest item and reports it to the OnItemSelectedListener.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * A new adapter resets the offset but keeps initPosition, so callers set the current item
     * after setting the adapter.
     */
    var adapter: WheelAdapter<*>? = null
        set(value) {
            field = value
            totalScrollY = 0f
            invalidate()
        }

    /** Scroll offset from the item at initPosition, in px. */
    var totalScrollY = 0f
    /**
     * Index of the item at offset 0; getCurrentItem adds the rounded offset to it.
     */
    var initPosition = 0
    /**
     * Loops by default. When looping is off, the offset is clamped so the centre stays between the
     * first and last items.
     */
    var isLoop = true
    val itemsCount: Int
        get() = adapter?.itemsCount ?: 0
    /**
     * For example, 18sp at scaledDensity 3 is 54px, and times 1.6 gives rows 86.4px high.
     */
    val itemHeight: Float
        get() = paintCenter.textSize * lineSpacingMultiplier

    private var lineSpacingMultiplier = 1.6f
    /**
     * The measured height fits five rows; onDraw paints one extra row above and below so partial
     * rows can slide in.
     */
    private val visibleItems = 5
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private val paintCenter = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER }
    private val paintOuter = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textAlign = Paint.Align.CENTER }
    /**
     * Replaced in onAttachedToWindow, because onDetachedFromWindow shuts it down permanently.
     */
    private var executor = Executors.newSingleThreadScheduledExecutor()
    private var future: ScheduledFuture<*>? = null
    private val gestureDetector = GestureDetector(context, LoopViewGestureListener(this))
    private var lastY = 0f

    /**
     * Bound to the main looper, so messages sent from the scheduler thread touch the view on the
     * UI thread.
     */
    private val wheelHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_INVALIDATE -> invalidate()
                MSG_SMOOTH_SCROLL -> snapToItem()
                MSG_ITEM_SELECTED -> onItemSelectedListener?.onItemSelected(getCurrentItem())
            }
        }
    }

    init {
        setTextSize(18f)
    }

    /**
     * Returns this handler even while the view is detached, when View's own getHandler would give
     * null.
     */
    override fun getHandler(): Handler = wheelHandler

    fun setTextSize(size: Float) {
        // The size is in sp and is scaled by the font density into px.
        val px = size * resources.displayMetrics.scaledDensity
        paintCenter.textSize = px
        paintOuter.textSize = px
        requestLayout()
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        paintCenter.color = color
        invalidate()
    }

    fun setLineSpacingMultiplier(multiplier: Float) {
        // Zero is ignored because it would make itemHeight 0, which stops drawing and snapping.
        if (multiplier != 0f) lineSpacingMultiplier = multiplier
        requestLayout()
        invalidate()
    }

    fun setCyclic(cyclic: Boolean) {
        isLoop = cyclic
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        onItemSelectedListener = listener
    }

    fun setCurrentItem(index: Int) {
        cancelFuture()
        // Stored without clamping; getCurrentItem clamps or wraps the index when it is read.
        initPosition = index
        totalScrollY = 0f
        invalidate()
    }

    /** The item under the centre line. */
    fun getCurrentItem(): Int {
        val count = itemsCount
        if (count == 0) return 0
        // For example, initPosition 5, totalScrollY 130 and itemHeight 86.4 give 5 + round(1.5) =
        // 7. With 6 items this reads 5 without looping and 1 with looping.
        val index = initPosition + (totalScrollY / itemHeight).roundToInt()
        return if (isLoop) ((index % count) + count) % count else index.coerceIn(0, count - 1)
    }

    /** Starts the fling of the given speed (px/s). */
    fun scrollBy(velocityY: Float) {
        cancelFuture()
        // Runs every 5 ms starting at once. The previous fling is cancelled first, so only one
        // task moves the wheel.
        future = executor.scheduleWithFixedDelay(InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS)
    }

    fun cancelFuture() {
        future?.cancel(true)
        future = null
    }

    private fun snapToItem() {
        val h = itemHeight
        if (h <= 0f) return
        // Rounds to the nearest whole row. Without looping the result is then held between the
        // first item (-initPosition rows) and the last.
        var target = (totalScrollY / h).roundToInt() * h
        if (!isLoop && itemsCount > 0) {
            target = target.coerceIn(-initPosition * h, (itemsCount - 1 - initPosition) * h)
        }
        totalScrollY = target
        invalidate()
        // Sent through the handler, so the listener runs on the main thread after this call
        // returns.
        wheelHandler.sendEmptyMessage(MSG_ITEM_SELECTED)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Five rows tall unless the parent's spec limits it.
        val height = (itemHeight * visibleItems).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemsCount
        val h = itemHeight
        if (count == 0 || h <= 0f) return
        // toInt truncates toward zero and % keeps the sign, so the row and the leftover add up
        // exactly. For example, with h 86.4 and totalScrollY -100 the row is -1 and the offset is
        // -13.6.
        val centreIndex = initPosition + (totalScrollY / h).toInt()
        val offset = totalScrollY % h
        val fm = paintCenter.fontMetrics
        // Centres the text between its ascent and descent on the view's middle line.
        val baseline = height / 2f - (fm.ascent + fm.descent) / 2f
        // Covers rows -3 to 3: the five visible rows plus one on each side.
        for (i in -visibleItems / 2 - 1..visibleItems / 2 + 1) {
            var index = centreIndex + i
            if (isLoop) index = ((index % count) + count) % count else if (index < 0 || index >= count) continue
            val y = baseline + i * h - offset
            // The row within half a row of the centre line gets the centre paint.
            val paint = if (abs(y - baseline) < h / 2) paintCenter else paintOuter
            // adapter is non-null here, because a non-zero itemsCount needs one.
            canvas.drawText(itemText(adapter!!.getItem(index)), width / 2f, y, paint)
        }
    }

    private fun itemText(item: Any?): String = when (item) {
        null -> ""
        is IPickerViewData -> item.getPickerViewText() ?: ""
        else -> item.toString()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events the gesture detector consumes skip the manual drag handling below.
        if (gestureDetector.onTouchEvent(event)) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling.
                cancelFuture()
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // A finger moving up (rawY falling) increases the offset and brings later items to
                // the centre.
                totalScrollY += lastY - event.rawY
                lastY = event.rawY
                if (!isLoop && itemsCount > 0) {
                    totalScrollY = totalScrollY.coerceIn(-initPosition * itemHeight, (itemsCount - 1 - initPosition) * itemHeight)
                }
                invalidate()
            }
            // A lift or cancel that the detector didn't consume snaps to a row and reports it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> snapToItem()
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (executor.isShutdown) executor = Executors.newSingleThreadScheduledExecutor()
    }

    override fun onDetachedFromWindow() {
        cancelFuture()
        // shutdownNow can't be undone; onAttachedToWindow makes a new executor if the view
        // returns.
        executor.shutdownNow()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MSG_INVALIDATE = 1000
        const val MSG_SMOOTH_SCROLL = 2000
        const val MSG_ITEM_SELECTED = 3000
    }
}
