/*
 * Gesture listener that turns a fling into wheel scrolling by passing the fling's vertical
 * velocity to the wheel's scrollBy.
 */
package com.evnevex.custom.business.order.time.listener

import android.view.GestureDetector
import android.view.MotionEvent

import com.evnevex.custom.business.order.time.WheelView

/**
 * @desc 手势监听事件
 */
class LoopViewGestureListener(private val wheelView: WheelView) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Returns true to consume the fling; the horizontal velocity is ignored.
     */
    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        wheelView.scrollBy(velocityY)
        return true
    }
}
