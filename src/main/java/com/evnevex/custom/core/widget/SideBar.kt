/*
 * Letters are drawn in equal slices of the content height, and dispatchTouchEvent maps the touch y
 * to a slice index to pick the letter. choose holds the highlighted index, or -1 when none, and is
 * cleared when the finger lifts or the letters change. Each move onto a new slice reports its
 * letter once and puts it in the hint view.
 */
package com.evnevex.custom.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letter index beside a sorted list (country and airport pickers): touching or sliding over a
 * letter reports it and shows it in the hint view until the finger lifts.
 */
class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** The letters shown, top to bottom (a picker may set the sections its list holds). */
    var letter = arrayOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    )
        set(value) {
            field = value
            // The old index may not exist in the new list, and a changed count changes the
            // wrap-content height, hence the new layout.
            choose = -1
            requestLayout()
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val letterHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
    private var choose = -1
    private var textView: TextView? = null
    private var listener: OnTouchingLetterChangedListener? = null

    fun setTextView(textView: TextView?) {
        this.textView = textView
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener?) {
        this.listener = listener
    }

    /** With true the bar is as high as its letters instead of filling its parent. */
    var isHeightWrapContent = false
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isHeightWrapContent) {
            // At 16 dp per letter, 27 letters at density 2 need 864 pixels plus padding.
            setMeasuredDimension(measuredWidth, (letterHeight * letter.size).toInt() + paddingTop + paddingBottom)
        }
    }

    private fun itemHeight(): Float = (height - paddingTop - paddingBottom).toFloat() / letter.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = itemHeight()
        for (i in letter.indices) {
            paint.isFakeBoldText = i == choose
            // The baseline sits three quarters down each slice, and the chosen letter is drawn
            // fake bold.
            canvas.drawText(letter[i], width / 2f, paddingTop + h * i + h * 0.75f, paint)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With no padding, height 1350 and 27 letters, each slice is 50 pixels, so y 260 gives
        // index 5, "F"; toInt truncates toward zero, so a touch just above the top still gives 0.
        val index = ((event.y - paddingTop) / itemHeight()).toInt()
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                // INVISIBLE hides the hint but keeps its space in the layout.
                textView?.visibility = INVISIBLE
                invalidate()
            }
            else -> if (index != choose && index >= 0 && index < letter.size) {
                choose = index
                listener?.onTouchingLetterChanged(letter[index])
                textView?.text = letter[index]
                textView?.visibility = VISIBLE
                invalidate()
            }
        }
        // Returning true without calling super takes the whole gesture here, so the view's
        // onTouchEvent and touch listeners never run.
        return true
    }

    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String?)
    }
}
