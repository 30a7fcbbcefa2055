package com.garravex.im

import android.util.Log

object IMLog {
    private const val TAG = "HIM"

    /**
     * msg.toString() turns a null message into "null", so the call still logs.
     */
    fun e(msg: String?, exception: Exception? = null) {
        Log.e(TAG, msg.toString(), exception)
    }

    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }
}
