package com.evnevex.custom.core.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.evnevex.custom.core.application.MyApplication

/** Vibrates the device, e.g. for a global notification that arrives while no chat page shows. */
object VibrateUtils {

    @JvmStatic
    fun vibrate(milliseconds: Long) {
        val vibrator = MyApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
