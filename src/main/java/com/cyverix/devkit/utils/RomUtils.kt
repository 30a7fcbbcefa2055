package com.cyverix.devkit.utils

import android.os.Build

object RomUtils {
    /**
     * MIUI devices are made by Xiaomi.
     */
    fun isMiUI(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
