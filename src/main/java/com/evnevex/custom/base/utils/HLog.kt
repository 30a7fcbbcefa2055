package com.evnevex.custom.base.utils

/**
 * The app's log is devkit's HLog.
 */
typealias HLog = com.cyverix.devkit.utils.HLog
