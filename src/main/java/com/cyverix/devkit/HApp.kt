package com.cyverix.devkit

import android.content.Context

/**
 * Holds the application context; HApplication sets it in onCreate.
 */
object HApp {
    private var context: Context? = null

    val appContext: Context
        get() = context!!

    fun setAppContext(context: Context) {
        this.context = context
    }
}
