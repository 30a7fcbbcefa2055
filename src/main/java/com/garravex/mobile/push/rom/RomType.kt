package com.garravex.mobile.push.rom

import android.content.Context
import android.os.Build

/**
 * The device's ROM as the push gateways tell them apart: a maker's own push channel where the ROM
 * has one, else JPush (4, the gateway the app registers its JPush id under).
 */
enum class RomType(val num: Int) {
    MIUI(1), EMUI(2), FLYME(3), OTHER(4), COLOROS(5);

    companion object {
        @JvmStatic
        fun getNumByDeviceType(context: Context): Int {
            val maker = Build.MANUFACTURER.orEmpty().lowercase()
            return when {
                maker.contains("xiaomi") -> MIUI
                maker.contains("huawei") || maker.contains("honor") -> EMUI
                maker.contains("meizu") -> FLYME
                maker.contains("oppo") -> COLOROS
                else -> OTHER
            }.num
        }
    }
}
