package com.evnevex.custom.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Posts a view's timed steps on the main thread; removeCallbacksAndMessages(null) drops them all
 * when the view goes away.
 */
class WeakHandler {

    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean = handler.postDelayed(runnable, delayMillis)

    fun removeCallbacks(runnable: Runnable) = handler.removeCallbacks(runnable)

    fun removeCallbacksAndMessages(token: Any?) = handler.removeCallbacksAndMessages(token)
}
