/*
 * Timer task that animates a wheel's fling, run repeatedly until the motion dies out. On the first
 * run the starting velocity is clamped to ±2000; each run shifts totalScrollY by velocity/100
 * pixels, moves the velocity 20 toward zero and posts message 1000 to the wheel's handler. Once
 * the absolute velocity is 20 or less, it cancels the wheel's scheduled task and posts message
 * 2000 instead.
 */
package com.evnevex.custom.business.order.time.timer

import com.evnevex.custom.business.order.time.WheelView

import java.util.TimerTask

/**
 * 回弹动画
 */
class InertiaTimerTask(private val mWheelView: WheelView, velocityY: Float) : TimerTask() {

    private val mFirstVelocityY = velocityY
    /**
     * Int.MAX_VALUE marks "not yet initialised", so clamping happens only on the first run.
     */
    private var mCurrentVelocityY = Int.MAX_VALUE.toFloat()

    override fun run() {
        if (mCurrentVelocityY == Int.MAX_VALUE.toFloat()) {
            mCurrentVelocityY = if (Math.abs(mFirstVelocityY) > 2000f)
                if (mFirstVelocityY > 0)
                    2000f
                else
                    -2000f
            else
                mFirstVelocityY
        }
        if (Math.abs(mCurrentVelocityY) in 0.0f..20.0f) {
            mWheelView.cancelFuture()
            mWheelView.handler.sendEmptyMessage(2000)
            return
        }
        // Integer truncation: a velocity of 2000 moves 20 pixels, below 100 the step is 0.
        val dy = (mCurrentVelocityY / 100.0f).toInt()
        mWheelView.totalScrollY = mWheelView.totalScrollY - dy
        if (!mWheelView.isLoop) {
            val itemHeight = mWheelView.itemHeight
            var top = -mWheelView.initPosition * itemHeight
            var bottom = (mWheelView.itemsCount - 1 - mWheelView.initPosition) * itemHeight
            // 允许越界四分之一个条目高度
            val extraOffset = itemHeight * 0.25
            if (mWheelView.totalScrollY - extraOffset < top) {
                top = mWheelView.totalScrollY + dy
            } else if (mWheelView.totalScrollY + extraOffset > bottom) {
                bottom = mWheelView.totalScrollY + dy
            }

            if (mWheelView.totalScrollY <= top) {
                // Setting ±40 means the decrement below leaves ±20, so the next run stops the
                // fling.
                mCurrentVelocityY = 40f
                mWheelView.totalScrollY = top
            } else if (mWheelView.totalScrollY >= bottom) {
                mWheelView.totalScrollY = bottom
                mCurrentVelocityY = -40f
            }
        }
        if (mCurrentVelocityY < 0.0f) {
            mCurrentVelocityY += 20f
        } else {
            mCurrentVelocityY -= 20f
        }

        mWheelView.handler.sendEmptyMessage(1000)
    }
}
