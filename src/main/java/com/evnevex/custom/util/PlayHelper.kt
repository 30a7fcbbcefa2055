/*
 * Plays a bundled raw sound chosen by a short name; "push" maps to the new-order ring and any
 * unknown name falls back to ringtime. Each player releases itself when playback completes.
 */
package com.evnevex.custom.util

import android.media.MediaPlayer
import com.evnevex.custom.R
import com.evnevex.custom.base.core.ApplicationBase

object PlayHelper {

     fun playMusic(fileName: String) {
        MediaPlayer.create(ApplicationBase.appContext, getRealFile(fileName)).apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    private fun getRealFile(fileName: String):Int {
        return when(fileName) {
            "ringorder_new" -> R.raw.ringorder_new
            "ringtime" -> R.raw.ringtime
            "push" -> R.raw.ringorder_new
            "incoming" -> R.raw.incoming
            else -> R.raw.ringtime
        }
    }
}
