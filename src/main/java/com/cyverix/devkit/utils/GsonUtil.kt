package com.cyverix.devkit.utils

/**
 * The app's Gson helper under the devkit name.
 */
typealias GsonUtil = com.evnevex.custom.util.GsonUtil
